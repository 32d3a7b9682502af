/*
 * Home screen of the lock screen app. It starts the ad libraries and a banner slot, sends the user
 * to SetPasswordActivity when no lock password is stored, and routes menu clicks to wallpapers,
 * themes, settings, rating and a CrossAppDialog. The lock switch is the AppPrefs boolean
 * "KEY_ENABLE_LOCK_SCREEN": onClick flips it while starting or stopping LockScreenService, and
 * onResume reads it back to pick the icon. A fallback image under the banner shows a promoted app;
 * AppInfoTask supplies its image URL and package, which are cached in AppPrefs for the next
 * launch.
 */
package com.zalratec.lockscreen.lovekeypad;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aes.aesadsnetwork.AdHelper;
import com.aes.aesadsnetwork.CrossAppDialog;
import com.aes.aesadsnetwork.NativeAd;
import com.aes.aesadsnetwork.core.AdsInitializer;
import com.aes.aesadsnetwork.core.AppInfoTask;
import com.aes.aesadsnetwork.model.AppInfo;
import com.aes.aesadsnetwork.util.StoreUtils;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.zalratec.lockscreen.lovekeypad.activity.SetPasswordActivity;
import com.zalratec.lockscreen.lovekeypad.activity.SettingsActivity;
import com.zalratec.lockscreen.lovekeypad.activity.ThemeActivity;
import com.zalratec.lockscreen.lovekeypad.activity.WallpaperActivity;
import com.zalratec.lockscreen.lovekeypad.prefs.AppPrefs;
import com.zalratec.lockscreen.lovekeypad.receiver.LockScreenService;
import com.redlucky.lockscreen.keypad.R;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = MainActivity.class.getSimpleName();
    public static final String AD_APP_ID = "YOUR_ADMOB_APP_ID";
    public static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/3986624511";
    /**
     * Request code for SetPasswordActivity; onActivityResult only forwards to super, so the result
     * is not acted on here.
     */
    private static final int REQUEST_SET_PASSWORD = 2900;

    private CrossAppDialog crossAppAd = null;

    private NativeAd nativeAd = null;
    /**
     * Set when onResume shows the cross-app dialog, so it is shown automatically at most once per
     * activity instance.
     */
    private boolean crossAppShown = false;
    private ImageView lockIcon = null;

    /**
     * Fallback promo image in the banner area; it is hidden once a real ad loads, and a click
     * opens the cached promoted package through StoreUtils.openApp.
     */
    private ImageView defaultAdView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AdsInitializer.init(this);

        crossAppAd = new CrossAppDialog();

        lockIcon = (ImageView) findViewById(R.id.ic_lock);

        MobileAds.initialize(this);

        defaultAdView = (ImageView)findViewById(R.id.def_ads);
        // Only success changes anything: onAdLoaded hides the fallback image, while on failure it
        // stays visible.
        AdHelper.loadAd(
                (ViewGroup) findViewById(R.id.adHolder),
                this,
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        defaultAdView.setVisibility(View.GONE);
                    }
                });
        defaultAdView.setOnClickListener(this);
        // A "RESET_PASS" extra forces the password screen without asking for the service.
        // Otherwise the screen opens only when no password is stored, and then asks for the
        // service to be started as well.
        if (getIntent().getBooleanExtra("RESET_PASS", false)) {
            launchSetPassword(false);
        } else if (AppPrefs.getInstance().getString("KEY_LS_PASSWORD", null) == null) {
            launchSetPassword(true);
        }

        // Shows the promo image cached on an earlier run right away; the AppInfoTask callback
        // below then replaces both the cache and the image.
        String imgUrl = AppPrefs.getInstance().getString("KEY_APP_NATIVE_IMG_URL", null);
        if (imgUrl != null)
            Glide.with(this).load(imgUrl).placeholder(R.drawable.def_ads).into(defaultAdView);
        new AppInfoTask(this).setCallback(new AppInfoTask.Callback() {
            @Override
            public void onLoaded(AppInfo info) {
                // Any exception from storing the info or loading its image is printed instead of
                // thrown out of the callback.
                try{
                    AppPrefs.getInstance().putString("KEY_APP_NATIVE_IMG_URL", info.imageUrl);
                    AppPrefs.getInstance().putString("KEY_APP_NATIVE_PCK", info.packageName);
                    Glide.with(MainActivity.this).load(info.imageUrl).placeholder(R.drawable.def_ads).into(defaultAdView);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * Opens SetPasswordActivity for a result and forwards needStartService as the
     * "KEY_NEED_START_SERVICE" extra.
     */
    private void launchSetPassword(boolean needStartService) {
        Intent intent = new Intent(this, SetPasswordActivity.class);
        intent.putExtra("KEY_NEED_START_SERVICE", needStartService);
        startActivityForResult(intent, REQUEST_SET_PASSWORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_locker:
                // The lock cannot be switched on without a password, so this click opens the
                // password screen instead of toggling.
                if (AppPrefs.getInstance().getString("KEY_LS_PASSWORD", null) == null) {
                    launchSetPassword(true);
                    break;
                }
                // Flips the lock. If it was on, the icon shows open and the service stops; if it
                // was off, the icon shows locked and the service starts. The inverted flag is then
                // stored, e.g. false leads to a start and true being saved.
                boolean isShow = AppPrefs.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", false);
                if (isShow) {
                    lockIcon.setImageResource(R.drawable.ic_lock);
                    stopService(new Intent(this, LockScreenService.class));
                } else {
                    lockIcon.setImageResource(R.drawable.ic_locked);
                    startService(new Intent(this, LockScreenService.class));
                }
                AppPrefs.getInstance().putBoolean("KEY_ENABLE_LOCK_SCREEN", !isShow);
                break;
            case R.id.btn_wp:
                startActivity(new Intent(this, WallpaperActivity.class));
                break;
            case R.id.btn_theme:
                startActivity(new Intent(this, ThemeActivity.class));
                break;
            case R.id.btn_moreapp:
                // isAdded stops the same dialog fragment from being shown a second time while it
                // is still attached.
                if (crossAppAd != null)
                {
                    if (!crossAppAd.isAdded())
                    {
                        crossAppAd.show(getSupportFragmentManager(), "CrossApp");
                    }
                }
                break;
            case R.id.btn_rate:
                StoreUtils.rateApp(this);
                break;
            case R.id.btn_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.def_ads:{
                // Uses a fixed default package when no promoted package has been cached yet.
                StoreUtils.openApp(this, AppPrefs.getInstance().getString("KEY_APP_NATIVE_PCK", "com.multimedia.music.mp3player"));
            }break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // crossAppShown is set before show, so later resumes skip the automatic dialog even if it
        // was dismissed.
        if (!crossAppShown) {
            if (crossAppAd != null) {
                if (!crossAppAd.isAdded()) {
                    crossAppShown = true;
                    crossAppAd.show(getSupportFragmentManager(), "CrossApp");
                }
            }
        }
        // Re-reads the stored flag on every return to the foreground so the icon matches the
        // current lock state.
        boolean isShow = AppPrefs.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", false);
        if (isShow) {
            lockIcon.setImageResource(R.drawable.ic_locked);
        } else {
            lockIcon.setImageResource(R.drawable.ic_lock);
        }
    }

    // Shows the rating dialog; the back press completes once it is answered
    private void showExitDialog() {
        // Install days of zero and a launch count of one set the thresholds the rating library
        // checks. The button callback calls MainActivity.super.onBackPressed directly, so this
        // class's onBackPressed is not re-entered and the dialog is not shown again.
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(1)
                .setRemindInterval(99)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int rate) {
                        MainActivity.super.onBackPressed();
                    }
                })
                .monitor();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
        // When no rating dialog is shown, the activity closes at once; otherwise closing waits for
        // the dialog's button callback.
        if (!AppRate.showRateDialogIfMeetsConditions(this))
        {
            super.onBackPressed();
        }
    }
}
