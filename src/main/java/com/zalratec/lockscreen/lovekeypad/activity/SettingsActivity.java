/*
 * Hosts SettingsFragment inside the container view under a "Settings" toolbar title.
 */
package com.zalratec.lockscreen.lovekeypad.activity;

import android.os.Bundle;

import com.zalratec.lockscreen.lovekeypad.fragment.SettingsFragment;
import com.redlucky.lockscreen.keypad.R;

/**
 * 잠금화면설정에 관한 페지
 */

public class SettingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        // toolbar title
        getSupportActionBar().setTitle(getString(R.string.settings));

        // replace keeps a single SettingsFragment in the container, and it can be looked up by the
        // tag "SettingsFrag".
        getFragmentManager().beginTransaction().replace(R.id.container, new SettingsFragment(), "SettingsFrag").commit();
    }
}
