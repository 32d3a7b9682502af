/*
 * Lets the user choose the clock text colour and font while a live preview of the time and date
 * updates. The pages in the tabbed ViewPager feed choices back through onColorSelected and
 * onFontSelected, which restyle the preview and keep the pending values. Save writes the colour,
 * and the font only if one was picked, then returns RESULT_OK so the caller can reapply the style.
 * The time receiver is registered in initPreview and unregistered in onDestroy.
 */
package com.zalratec.lockscreen.lovekeypad.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import com.zalratec.lockscreen.lovekeypad.adapter.CircleAdapter;
import com.zalratec.lockscreen.lovekeypad.adapter.FontAdapter;
import com.zalratec.lockscreen.lovekeypad.adapter.MainPagerAdapter;
import com.zalratec.lockscreen.lovekeypad.prefs.AppPrefs;
import com.redlucky.lockscreen.keypad.R;

import io.karim.MaterialTabs;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Keypad 의 Layout 이 결정되면 글라시 종류를 결정하는 Sub Activity
 * *********
 * 아래에 Tab 을 둔다
 * -- Color 선택하기
 * -- Font 선택하기
 * 지속적으로 시계제어를 실행
 * --- 시, 날자변화
 */
public class SettingTextActivity extends BaseActivity implements View.OnClickListener, CircleAdapter.OnColorSelectedListener, FontAdapter.OnFontSelectedListener {

    private ViewPager viewPager = null;
    private MaterialTabs tabs = null;
    //위젯제어기능
    private TextView timeView;
    private TextView dateView;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM");
    private BroadcastReceiver timeReceiver = null;

    /**
     * Starts as the stored colour, so Save keeps it when none was picked. A null font leaves the
     * stored font unchanged.
     */
    private int selectedColor = AppPrefs.getTextColor();
    private String selectedFont = null;
    private AppCompatButton saveButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_text_activity);

        getSupportActionBar().setTitle(getString(R.string.settings));

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabs = (MaterialTabs) findViewById(R.id.material_tabs);

        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The tabs take their titles and page count from the ViewPager, so the adapter must be set
        // before the tabs are attached to it.
        tabs.setViewPager(viewPager);

        saveButton = (AppCompatButton) findViewById(R.id.save_btn);
        saveButton.setOnClickListener(this);

        initPreview();
    }

    private void initPreview() {
        dateView = (TextView) findViewById(R.id.txt_date);
        timeView = (TextView) findViewById(R.id.txt_time);

        // The preview starts with the stored colour and font, matching the initial value of
        // selectedColor.
        dateView.setTextColor(AppPrefs.getTextColor());
        timeView.setTextColor(AppPrefs.getTextColor());

        dateView.setText(dateFormat.format(new Date()));
        timeView.setText(timeFormat.format(new Date()));
        // Fonts load from the assets folder "fonts/" under the stored name. Any failure is caught,
        // which leaves the default typeface.
        try {
            String font = AppPrefs.getInstance().getString("KEY_TEXT_FONT", null);
            if (font != null) {
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + font);
                timeView.setTypeface(typeface);
                dateView.setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On each minute tick both the time and the date are refreshed, so the date also changes
        // correctly after midnight.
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
        // The null check covers the case where the activity is destroyed before initPreview has
        // registered the receiver.
        if (timeReceiver != null) {
            unregisterReceiver(timeReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onColorSelected(int color) {
        selectedColor = color;
        dateView.setTextColor(color);
        timeView.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                // The colour is always written, so saving without picking one rewrites the stored
                // colour.
                AppPrefs.getInstance().putInt("KEY_TEXT_COLOR", selectedColor);

                if (selectedFont != null) {
                    AppPrefs.getInstance().putString("KEY_TEXT_FONT", selectedFont);
                }

                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onFontSelected(String font) {
        selectedFont = font;
        // Unlike initPreview, this load is not wrapped in a try block, so a font name with no
        // matching asset throws here.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + font);
        timeView.setTypeface(typeface);
        dateView.setTypeface(typeface);
    }
}
