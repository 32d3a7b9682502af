/*
 * Shows a full-screen preview of a wallpaper under a live clock, date and battery readout, then
 * lets the user save or apply it. The wallpaper comes either from the local temp file
 * wp/bg_lck_tmp or from a URL passed in the intent. onCreate reads the type and URL, and initViews
 * binds the views, registers the time and battery receivers, and then calls loadWallpaper. For URL
 * images the loaded bitmap is copied into wallpaperBitmap, which both buttons depend on. Applying
 * writes a file under the app's wp folder and records the wallpaper type under KEY_WP_TYPE, and
 * onDestroy unregisters both receivers.
 */
package com.zalratec.lockscreen.lovekeypad.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aes.aesadsnetwork.AdHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalratec.lockscreen.lovekeypad.battery.BatteryIndicator;
import com.zalratec.lockscreen.lovekeypad.prefs.AppPrefs;
import com.zalratec.lockscreen.lovekeypad.utils.AppUtils;
import com.zalratec.lockscreen.lovekeypad.utils.MediaUtils;
import com.zalratec.lockscreen.lovekeypad.utils.ScreenUtils;
import com.redlucky.lockscreen.keypad.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 시계제어기능
 * 인테르넷화상으로부터 내려받은 화상(#Bitmap) 과 본체에 있는 화상을 wallpaperImage(ImageView) 에 대입한다.
 * BroadcastReceiver 를 리용하여 시계상태를 계속 변화시킨다.
 * -- 시간, 날자, 알배터리량
 *
 * 내부화상을 보여줄때는 File 을 Glide 에 넘겨 울리는 방식을 쓴다.
 *
 */
public class SetWallpaperActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_WP_TYPE = "KEY_WP_TYPE";
    public static final String EXTRA_WP_URL = "KEY_WP_URL_IMG";
    public static final int WP_TYPE_NONE = 0;
    public static final int WP_TYPE_LOCAL = 1;
    public static final int WP_TYPE_URL = 2;
    LinearLayout controllerLayout;
    ImageView downloadButton, setWallpaperButton;
    BroadcastReceiver timeReceiver;
    /**
     * If the intent has no EXTRA_WP_TYPE this default is kept, so the local temp file is
     * previewed.
     */
    private int wpType = WP_TYPE_LOCAL;
    private String wpUrl = "";
    TextView timeView = null;
    TextView dateView = null;
    TextView percentView = null;
    ImageView batteryImage = null;
    ImageView wallpaperImage = null;

    AdHelper adHelper = null;
    /**
     * This is only set once a URL image has finished loading. Until then, download does nothing
     * and the URL branch of set does not run.
     */
    private Bitmap wallpaperBitmap = null;
    private ProgressBar progressBar = null;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM");

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so this receiver runs as soon as it is
     * registered and the readout fills without waiting for a battery change.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            // The readout shows 50 when level or scale is missing. Otherwise integer math gives
            // the percentage, for example level 150 with scale 200 gives 15000 / 200 = 75.
            int percentage = 50;
            if (level >= 0 && scale > 0) {
                percentage = (level * 100) / scale;
            }

            // The null checks cover a broadcast arriving before the views are bound.
            if (percentView != null) {
                percentView.setText(String.valueOf(percentage) + "%");
            }

            if (batteryImage != null) {
                BatteryIndicator.updateBatteryIcon(batteryImage, percentage, isCharging);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature and fullscreen flags are set before super.onCreate and setContentView,
        // because a window feature cannot be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wallpaper);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        adHelper = new AdHelper(this, false);
        adHelper.loadAd();
        wpType = getIntent().getIntExtra(EXTRA_WP_TYPE, wpType);
        // This may be null, and loadWallpaper then skips the URL branch.
        wpUrl = getIntent().getStringExtra(EXTRA_WP_URL);
        initViews();
    }

    private void loadWallpaper() {
        wallpaperImage = (ImageView) findViewById(R.id.wp_img);
        // A plain colour is shown first so the screen is not empty while Glide loads.
        wallpaperImage.setImageResource(R.drawable.color_primary_dark);

        Point size = ScreenUtils.getScreenSize(this);

        if (wpType == WP_TYPE_LOCAL) {
            // A local image needs no network wait, so the controls appear at once. The download
            // button is hidden because only URL images are offered for saving to the gallery.
            progressBar.setVisibility(View.GONE);
            controllerLayout.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);

            File file = new File(getFilesDir() + "/wp/", "bg_lck_tmp");

            // The disk cache and memory cache are both skipped because the temp file keeps the
            // same name when it is rewritten. The image is sized to the screen.
            Glide.with(this)
                    .load(file)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .override(size.x, size.y)
                    .placeholder(R.drawable.ic_bg)
                    .error(R.drawable.color_primary_dark)
                    .dontAnimate()
                    .into(wallpaperImage);
        } else if (wpUrl != null && wpType == WP_TYPE_URL) {
            // The spinner stays visible and the controls stay hidden until the bitmap arrives.
            // When wpType is neither local nor a URL with a non-null address, nothing is loaded.
            progressBar.setVisibility(View.VISIBLE);

            Glide.with(this)
                    .load(wpUrl)
                    .asBitmap()
                    .placeholder(R.drawable.ic_bg)
                    .override(size.x, size.y)
                    .error(R.drawable.color_primary_dark)
                    .centerCrop()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            progressBar.setVisibility(View.GONE);
                            controllerLayout.setVisibility(View.VISIBLE);
                            wallpaperImage.setImageBitmap(bitmap);
                            // A separate mutable copy is kept for the download and set buttons,
                            // apart from the bitmap shown in the view.
                            wallpaperBitmap = bitmap.copy(bitmap.getConfig(), true);
                        }
                    });
        }
    }

    private void initViews() {
        timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // ACTION_TIME_TICK is broadcast once per minute. This receiver updates only the
                // time line, and the date is set once when the receivers are registered.
                if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
                    try {
                        timeView.setText(timeFormat.format(new Date()));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };

        timeView = (TextView) findViewById(R.id.txt_time);
        dateView = (TextView) findViewById(R.id.txt_date);

        timeView.setTextColor(AppPrefs.getTextColor());
        dateView.setTextColor(AppPrefs.getTextColor());
        percentView = (TextView) findViewById(R.id.txtPercentage);
        batteryImage = (ImageView) findViewById(R.id.battery_img);

        controllerLayout = (LinearLayout) findViewById(R.id.controller_ll);
        downloadButton = (ImageView) findViewById(R.id.download_btn);
        setWallpaperButton = (ImageView) findViewById(R.id.set_wp_btn);
        downloadButton.setOnClickListener(this);
        setWallpaperButton.setOnClickListener(this);


        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        registerReceivers();
        loadWallpaper();
    }

    private void registerReceivers() {
        // The time and date are filled immediately because the first tick can be up to a minute
        // away.
        dateView.setText(dateFormat.format(new Date()));
        timeView.setText(timeFormat.format(new Date()));
        timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
                    try {
                        timeView.setText(timeFormat.format(new Date()));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };

        // Both receivers are registered here and removed in onDestroy, so initViews must run
        // exactly once per instance.
        registerReceiver(timeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(batteryReceiver);
        unregisterReceiver(timeReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_btn:
                // This only acts after a URL image has loaded, and it saves that copy to the
                // device's media store.
                if (wallpaperBitmap != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    MediaUtils.insertImage(
                            getContentResolver(), wallpaperBitmap, "Wallpaper", "Lock Screen Wallpaper");

                    AppUtils.showToast(this,
                            getResources().getString(R.string.downloaded_wp));
                    progressBar.setVisibility(View.GONE);
                }
                break;

            case R.id.set_wp_btn:
                progressBar.setVisibility(View.VISIBLE);
                // The bitmap is saved as wp/bg_lck_internet, replacing any previous file. The type
                // is stored and the screen closes only if saveBitmap reports success. Otherwise
                // the activity stays open.
                if (wallpaperBitmap != null && wpType == WP_TYPE_URL) {//save downloaded bitmap to file
                    File folder = new File(getFilesDir() + "/wp/");
                    // mkdir returns false when the folder already exists, and that result is
                    // ignored.
                    folder.mkdir();

                    File saveFile = new File(getFilesDir() + "/wp/", "bg_lck_internet");
                    saveFile.delete();

                    String newPath = saveFile.getAbsolutePath();
                    if (AppUtils.saveBitmap(wallpaperBitmap, newPath)) {
                        AppPrefs.getInstance().putInt("KEY_WP_TYPE", wpType);
                        AppUtils.showToast(this,
                                getResources().getString(R.string.set_wp_done));
                        adHelper.showAd();
                        finish();
                    }
                } else if (wpType == WP_TYPE_LOCAL) {
                    // The previewed temp file is copied over wp/bg_lck. The type is stored only
                    // when copyStream succeeds, but the ad and finish run whether or not the copy
                    // worked, including when the temp file is missing.
                    File wallpaperFile = new File(getFilesDir() + "/wp/", "bg_lck");
                    File tempFile = new File(getFilesDir() + "/wp/", "bg_lck_tmp");
                    File folder = new File(getFilesDir() + "/wp/");
                    folder.mkdir();

                    wallpaperFile.delete();
                    try {
                        InputStream is = new FileInputStream(tempFile);
                        OutputStream os = new FileOutputStream(wallpaperFile);

                        if (AppUtils.copyStream(is, os)) {
                            AppPrefs.getInstance().putInt("KEY_WP_TYPE", WP_TYPE_LOCAL);
                            AppUtils.showToast(this,
                                    getResources().getString(R.string.set_wp_done));
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    adHelper.showAd();
                    finish();
                }
                break;
        }
    }
}
