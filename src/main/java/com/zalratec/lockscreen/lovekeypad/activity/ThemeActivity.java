package com.zalratec.lockscreen.lovekeypad.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.zalratec.lockscreen.lovekeypad.adapter.ThemeAdapter;
import com.zalratec.lockscreen.lovekeypad.adapter.ThemePagerAdapter;
import com.zalratec.lockscreen.lovekeypad.prefs.AppPrefs;
import com.redlucky.lockscreen.keypad.R;

import io.karim.MaterialTabs;

/**
 * Tabs of keypad theme grids. A tapped theme opens its preview, and OK there makes it the current
 * theme.
 */
public class ThemeActivity extends BaseActivity implements ThemeAdapter.OnThemeSelectedListener {
    private static final int REQUEST_THEME = 2021;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_activity);

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        MaterialTabs tabs = (MaterialTabs) findViewById(R.id.material_tabs);

        viewPager.setAdapter(new ThemePagerAdapter(getSupportFragmentManager(), this));
        tabs.setViewPager(viewPager);
    }

    @Override
    public void onThemeSelected(int themeId) {
        Intent intent = new Intent(this, SettingThemeActivty.class);
        intent.putExtra("KEY_THEME_CODE", themeId);
        startActivityForResult(intent, REQUEST_THEME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview hands back the intent it was started with, theme id included. The grids
        // show the new check when their fragments resume.
        if (requestCode == REQUEST_THEME && resultCode == RESULT_OK && data != null) {
            AppPrefs.getInstance().putInt("KEY_CURRENT_THEME", data.getIntExtra("KEY_THEME_CODE", 1990));
        }
    }
}
