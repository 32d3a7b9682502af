/*
 * Previews one of three keypad layouts, chosen by the KEY_THEME_CODE intent extra, beneath a live
 * clock and date. The keypad is built with a null listener, so it is shown for preview only. OK
 * returns RESULT_OK with the same intent this activity received, which hands the theme code back
 * to the caller. The settings button opens SettingTextActivity for a result, and on RESULT_OK
 * applyTextStyle reloads the stored colour and font. The time receiver registered in onCreate is
 * released in onDestroy.
 */
package com.zalratec.lockscreen.lovekeypad.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.lockscreen.lovekeypad.custom.BasicKeypadLayout;
import com.zalratec.lockscreen.lovekeypad.custom.CircleKeypadLayout;
import com.zalratec.lockscreen.lovekeypad.custom.GridKeypadLayout;
import com.zalratec.lockscreen.lovekeypad.custom.KeypadLayout;
import com.zalratec.lockscreen.lovekeypad.prefs.AppPrefs;
import com.redlucky.lockscreen.keypad.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Keypad Layout 을 결정하기 위한 Activity
 * -- 미리보기에서는 시간과 날자가 자동적으로 울린다.
 *
 * 3개의 종류중에 하나를 결정하면 그에 적합한 KeyPad를 울린다.
 * KeyPadLayout 의 실현클라스를 울린다.
 */

public class SettingThemeActivty extends BaseActivity implements View.OnClickListener {
    KeypadLayout numpad = null;
    //위젯
    private AppCompatButton okButton;
    private AppCompatImageButton settingsButton;

    private TextView dateView;
    private TextView timeView;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM");
    private int themeCode = 1990;
    private BroadcastReceiver timeReceiver = null;

    /**
     * 결과를 주는데 쓰는  Code 수값
     */
    private static final int REQUEST_SETTINGS = 2020;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.setting_theme_activity);

        okButton = (AppCompatButton) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);

        settingsButton = (AppCompatImageButton) findViewById(R.id.btn_settings);
        settingsButton.setOnClickListener(this);

        // Code 1994 selects the grid layout and 1993 the circle layout. Any other value, including
        // the default 1990, selects the basic layout.
        themeCode = getIntent().getIntExtra("KEY_THEME_CODE", 1990);

        if (themeCode == 1994) {
            // No listener is passed, so taps on this keypad are not handled by this activity.
            numpad = new GridKeypadLayout(this, (LinearLayout) findViewById(R.id.numpad_view), null);

        } else if (themeCode == 1993) {
            numpad = new CircleKeypadLayout(this, (LinearLayout) findViewById(R.id.numpad_view), null);

        } else {
            numpad = new BasicKeypadLayout(this, (LinearLayout) findViewById(R.id.numpad_view), null);

        }
        dateView = (TextView) findViewById(R.id.txt_date);
        timeView = (TextView) findViewById(R.id.txt_time);

        // The style must be applied after both text views are bound, because applyTextStyle uses
        // them directly.
        applyTextStyle();

        dateView.setText(dateFormat.format(new Date()));
        timeView.setText(timeFormat.format(new Date()));
        // On each minute tick both lines are refreshed, so the date also changes correctly after
        // midnight.
        timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
                    try {
                        timeView.setText(timeFormat.format(new Date()));
                        dateView.setText(dateFormat.format(new Date()));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };
        registerReceiver(timeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }


    @Override
    protected void onDestroy() {
        if (timeReceiver != null) {
            unregisterReceiver(timeReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_settings:
                Intent view_setting = new Intent(this, SettingTextActivity.class);
                startActivityForResult(view_setting, REQUEST_SETTINGS);
                break;

            case R.id.btn_ok:
                // The received intent is returned unchanged, so the caller reads the same
                // KEY_THEME_CODE it sent.
                setResult(RESULT_OK, getIntent());
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled text-settings screen leaves the current preview unchanged.
        if (requestCode == REQUEST_SETTINGS && resultCode == RESULT_OK) {
            applyTextStyle();
        }
    }

    private void applyTextStyle() {
        dateView.setTextColor(AppPrefs.getTextColor());
        timeView.setTextColor(AppPrefs.getTextColor());

        try {
            // When no font is stored, the typeface is left as it is, and any failure loading the
            // asset is caught.
            String font = AppPrefs.getInstance().getString("KEY_TEXT_FONT", null);
            if (font != null) {
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + font);
                timeView.setTypeface(typeface);
                dateView.setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
