/*
 * Loads the settings preference screen and listens for clicks on its change_password entry. A
 * click opens SetPasswordActivity with the need-start-service extra set to false, so saving a new
 * PIN from here doesn't also start the lock service.
 */
package com.zalratec.lockscreen.lovekeypad.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.zalratec.lockscreen.lovekeypad.activity.SetPasswordActivity;
import com.redlucky.lockscreen.keypad.R;

/**
 * Settings list: change password opens PIN setup without starting the lock service.
 */
public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {
    private static final String KEY_CHANGE_PASSWORD = "change_password";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        // findPreference returns null when settings.xml has no entry with this key, and this line
        // would then fail.
        findPreference(KEY_CHANGE_PASSWORD).setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(getActivity(), SetPasswordActivity.class);
        intent.putExtra(SetPasswordActivity.NEED_START_SERVICE_KEY, false);
        startActivity(intent);
        // Returning true marks the click as handled.
        return true;
    }
}
