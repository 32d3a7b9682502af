/*
 * Draws a four-digit lock screen as an overlay added through the WindowManager, not through the
 * activity's content view, and tears that overlay down when the stored code is entered. onCreate
 * inflates the layout, loads the wallpaper, registers battery, clock and call-state listeners,
 * picks a keypad style from the saved theme and binds the four symbol views. The keypad then calls
 * onKeyPressed once per digit: digits collect in enteredPassword while enteredCount decides which
 * symbol is filled, and the fourth digit triggers the comparison. A match runs exitActivity, which
 * stops the call listener, removes the overlay and finishes. Every fifth completed entry reveals a
 * recovery button whose dialog, on an accepted code, exits and opens MainActivity with a reset
 * extra.
 */
package com.zalratec.lockscreen.lovekeypad.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aes.aesadsnetwork.animation.ImageAnimationHelper;
import com.aes.aesadsnetwork.core.AdsInitializer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalratec.lockscreen.lovekeypad.MainActivity;
import com.zalratec.lockscreen.lovekeypad.battery.BatteryIndicator;
import com.zalratec.lockscreen.lovekeypad.custom.BasicKeypadLayout;
import com.zalratec.lockscreen.lovekeypad.custom.CircleKeypadLayout;
import com.zalratec.lockscreen.lovekeypad.custom.GridKeypadLayout;
import com.zalratec.lockscreen.lovekeypad.custom.KeypadLayout;
import com.zalratec.lockscreen.lovekeypad.custom.KeypadView;
import com.zalratec.lockscreen.lovekeypad.prefs.AppPrefs;
import com.zalratec.lockscreen.lovekeypad.receiver.PhoneCallListener;
import com.zalratec.lockscreen.lovekeypad.utils.AppUtils;
import com.zalratec.lockscreen.lovekeypad.utils.BitmapUtils;
import com.zalratec.lockscreen.lovekeypad.utils.ScreenUtils;
import com.redlucky.lockscreen.keypad.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class PasswordLockActivity extends BaseActivity implements View.OnClickListener, KeypadView.KeypadListener, Runnable {

    /**
     * Number of completed four-digit entries, counted in failedAttempts, after which the recovery
     * button is shown and the counter starts again from zero.
     */
    private static final int MAX_FAILED_ATTEMPTS = 5;
    /**
     * 5 * 3 * 1000 = 15000 ms, the time the recovery holder stays visible before
     * hideForgetPassRunnable hides it again.
     */
    private static final long FORGET_PASS_DISPLAY_MS = 5 * 3 * 1000L;
    private static final long RETRY_DELAY_MS = 1500L;

    public static final int DEFAULT_DELAY_MS = 2500;

    /**
     * Read in onCreate into showEnterPass; when the intent lacks it, the field's initial false is
     * kept.
     */
    public static final String EXTRA_SHOW_ENTER_PASS = "SHOW_ENTER_PASS";
    /**
     * Set to true on the intent that launchMainWithReset sends after a recovery code is accepted.
     */
    public static final String EXTRA_RESET_PASS = "RESET_PASS";

    /**
     * Filled in order as digits arrive: symbol N shows the locked image while enteredCount is at
     * least N. They are bound in bindPassSymbols at the end of onCreate, so they stay null until
     * then.
     */
    ImageView passSymbol1;
    ImageView passSymbol2;
    ImageView passSymbol3;
    ImageView passSymbol4;
    /**
     * Looked up by the same id as deleteButton, so both fields refer to one view: this reference
     * is shown and hidden, while deleteButton carries the click listener and is disabled on
     * success.
     */
    ImageView deleteImage;

    /**
     * Reassigned in onCreate to the application context's service. It adds and removes both the
     * lock overlay and the recovery dialog.
     */
    private WindowManager windowManager;
    /**
     * Root of the overlay. exitActivity sets it to null after removing it, and onDestroy checks
     * that null before removing it again.
     */
    private ViewGroup lockView;
    private ViewPager viewPager;
    private ImageView batteryImage;
    private LinearLayout passSymbolLayout;
    private TextView dateText;
    private TextView timeText;
    TextView batteryText;
    Handler handler = new Handler();
    /**
     * Same object that is later mutated and passed to addView for the lock overlay, so
     * showRecoveryDialog adds its view with the final type, size and flags.
     */
    WindowManager.LayoutParams windowParams = null;

    Handler backgroundHandler = new Handler();
    private final Random random = new Random(System.currentTimeMillis());

    /**
     * Digits currently held in enteredPassword, kept between 0 and 4 by onKeyPressed and
     * deleteLastDigit.
     */
    private int enteredCount = 0;
    /**
     * Replaced by a fresh buffer after a wrong entry rather than cleared in place.
     */
    private StringBuffer enteredPassword = new StringBuffer();

    private LinearLayout numpadContainer = null;
    private KeypadLayout numpadHelper = null;
    ImageView deleteButton = null;
    private boolean showEnterPass = false;
    RelativeLayout forgetPassHolder = null;
    ImageView forgetPassButton = null;
    /**
     * Counts every entry that reaches four digits, whether it matches or not.
     */
    int failedAttempts = 0;
    private ImageView lockIcon = null;
    PhoneCallListener phoneStateListener = null;

    /**
     * 1994 selects the grid keypad, 1993 the circle keypad, and any other value, including this
     * default, the basic keypad.
     */
    private int currentTheme = 1990;
    /**
     * 24-hour clock, for example 7:05 pm shows as 19:05.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM");

    private BroadcastReceiver timeTickReceiver = null;
    private KeypadLayout numpadManager = null;

    /**
     * Registered for ACTION_BATTERY_CHANGED. Because that broadcast is sticky, registration
     * delivers the current state at once, which replaces the initial "50%" text.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent batteryStatus) {
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery is drawn with the charging icon as well.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;

            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            // Stays 50 when either extra is missing. Otherwise, for example, level 37 with scale
            // 50 gives 37 * 100 / 50 = 74.
            int percentage = 50;
            if (level >= 0 && scale > 0) {
                percentage = (level * 100) / scale;
            }

            if (batteryText != null) {
                batteryText.setText(String.valueOf(percentage) + "%");
            }
            if (batteryImage != null) {
                BatteryIndicator.updateBatteryIcon(batteryImage, percentage, isCharging);
            }
        }
    };

    /**
     * Posted on handler by onKeyPressed, which removes any earlier posting first so the 15 second
     * window restarts.
     */
    Runnable hideForgetPassRunnable = new Runnable() {
        @Override
        public void run() {
            if (forgetPassHolder != null) {
                forgetPassHolder.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any AppPrefs.getInstance call, which starts in loadWallpaper a few steps
        // later.
        AppPrefs.init(this);
        showEnterPass = getIntent().getBooleanExtra(EXTRA_SHOW_ENTER_PASS, showEnterPass);

        windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent because the view is handed to the WindowManager as its own
        // window instead of becoming the activity's content.
        lockView = (ViewGroup) inflater.inflate(R.layout.passwork_lockscreen_activity, null);

        deleteImage = (ImageView) lockView.findViewById(R.id.del_btn);

        loadWallpaper(lockView);

        batteryText = (TextView) lockView.findViewById(R.id.txtPercentage);
        batteryImage = (ImageView) lockView.findViewById(R.id.battery_img);
        batteryText.setText("50%");

        // Call-state events go to PhoneCallListener. Listening is switched off again in
        // exitActivity or onDestroy.
        phoneStateListener = new PhoneCallListener(this);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        // Constructor values are partly overwritten below: type, format and flags are all replaced
        // before addView.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
        this.windowParams = params;

        windowManager = (WindowManager) this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        this.getWindow().setAttributes(params);

        // These assignments change the same object that was just passed to setAttributes and that
        // addView receives next.
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.OPAQUE;

        // From Lollipop on, the overlay uses TYPE_PHONE and the battery text and icon are hidden.
        // Older versions use TYPE_SYSTEM_ERROR and keep the battery display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
            batteryText.setVisibility(View.GONE);
            batteryImage.setVisibility(View.GONE);
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }

        // Replaces the flags given to the constructor entirely with the set computed by AppUtils.
        params.flags = AppUtils.getWindowFlags(this);
        windowManager.addView(lockView, params);

        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // The saved theme number picks which KeypadLayout subclass fills numpad_view. Each variant
        // is given this activity as its KeypadListener.
        currentTheme = AppPrefs.getInstance().getInt("KEY_CURRENT_THEME", 1990);
        if(currentTheme == 1994) {
            numpadManager = new GridKeypadLayout(this , (LinearLayout) lockView.findViewById(R.id.numpad_view), this);
        } else if(currentTheme == 1993) {
            numpadManager = new CircleKeypadLayout(this , (LinearLayout) lockView.findViewById(R.id.numpad_view), this);
        } else {
            numpadManager = new BasicKeypadLayout(this , (LinearLayout) lockView.findViewById(R.id.numpad_view), this);
        }

        dateText = (TextView) lockView.findViewById(R.id.txt_date);
        timeText = (TextView) lockView.findViewById(R.id.txt_time);

        applyClockStyle();

        // Filled once now because the time-tick broadcast only arrives at minute boundaries.
        dateText.setText(dateFormat.format(new Date()));
        timeText.setText(timeFormat.format(new Date()));

        timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // compareTo returning 0 means the action string equals ACTION_TIME_TICK.
                // Formatting errors are printed and the old text stays.
                if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
                    try {
                        timeText.setText(timeFormat.format(new Date()));
                        dateText.setText(dateFormat.format(new Date()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));

        // Binds the forgot button, delete button and the four symbols. onKeyPressed and
        // deleteLastDigit use these views.
        initControls(lockView);
    }

    /**
     * Applies the saved text colour and, if a font name is stored, loads "fonts/" plus that name
     * from assets for both clock views. A missing or unreadable asset is caught, and the default
     * typeface stays.
     */
    private void applyClockStyle() {
        dateText.setTextColor(AppPrefs.getTextColor());
        timeText.setTextColor(AppPrefs.getTextColor());

        try {
            String fontName = AppPrefs.getInstance().getString("KEY_TEXT_FONT", null);
            if(fontName != null) {
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + fontName);
                timeText.setTypeface(typeface);
                dateText.setTypeface(typeface);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * KEY_WP_TYPE 1 loads the file bg_lck and 2 loads bg_lck_internet, both under the files
     * directory's wp folder; any other value uses the bundled ic_bg. Each case first decodes at
     * screen size through BitmapUtils and only falls back to Glide when that returns null.
     */
    private void loadWallpaper(ViewGroup lockView) {
        Point size = ScreenUtils.getScreenSize(this);
        ImageView imgWallpaper = (ImageView) lockView.findViewById(R.id.img_wp);
        final int KEY_CUSTOM_BACKGROUND = 1;
        final int KEY_ONLINE_BACKGROUND = 2;
        int currentWpType = AppPrefs.getInstance().getInt("KEY_WP_TYPE", 0);

        if(currentWpType == KEY_CUSTOM_BACKGROUND) {
            File backgroundFile = new File(this.getFilesDir()+"/wp/", "bg_lck");
            Bitmap bitmap = BitmapUtils.decodeFile(this.getResources(), backgroundFile.getAbsolutePath(), size.x, size.y);
            if(bitmap != null) {
                imgWallpaper.setImageBitmap(bitmap);
            } else {
                // Disk and memory caching are skipped so a replaced file at the same path is read
                // fresh. A failed load shows plain black.
                Glide.with(this)
                        .load(backgroundFile)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .placeholder(R.drawable.ic_bg)
                        .dontAnimate()
                        .error(R.color.black)
                        .override(size.x, size.y)
                        .into(imgWallpaper);
            }
        } else if(currentWpType == KEY_ONLINE_BACKGROUND) {
            File backgroundFile = new File(this.getFilesDir()+"/wp/", "bg_lck_internet");
            Bitmap bitmap = BitmapUtils.decodeFile(this.getResources(), backgroundFile.getAbsolutePath(), size.x, size.y);
            if(bitmap != null) {
                imgWallpaper.setImageBitmap(bitmap);
            } else {
                Glide.with(this)
                        .load(backgroundFile)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.ic_bg)
                        .centerCrop()
                        .dontAnimate()
                        .override(size.x, size.y)
                        .error(R.color.black)
                        .into(imgWallpaper);
            }
        } else {
            Bitmap bitmap = BitmapUtils.decodeResource(this.getResources(), R.drawable.ic_bg, size.x, size.y);
            if(bitmap != null) {
                imgWallpaper.setImageBitmap(bitmap);
            } else {
                Glide.with(this)
                        .load(R.drawable.ic_bg)
                        .error(R.color.black)
                        .centerCrop()
                        .dontAnimate()
                        .override(size.x, size.y)
                        .into(imgWallpaper);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (timeTickReceiver != null) {
            unregisterReceiver(timeTickReceiver);
        }

        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }

        // Destroyed without exitActivity: the overlay and the call listener go with the activity.
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // exitActivity nulls lockView after removing it, so this check keeps the overlay from
        // being removed twice.
        if (lockView != null) {
            windowManager.removeView(lockView);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the delete button and the forgot-password button register this activity as their
        // click listener.
        switch (view.getId()) {
            case R.id.del_btn:
                deleteLastDigit();
                break;
            case R.id.forget_pass:
                showRecoveryDialog();
                break;
        }
    }

    /**
     * With nothing entered it only hides the delete button. Otherwise it removes the last
     * character, empties the symbol matching the current count, then decrements: from 3 digits,
     * the third character goes, symbol 3 is emptied and the count becomes 2.
     */
    private void deleteLastDigit() {
        if (enteredCount <= 0) {
            deleteImage.setVisibility(View.INVISIBLE);
        } else {
            enteredPassword.deleteCharAt(enteredCount - 1);
            if (enteredCount == 1) {
                passSymbol1.setImageResource(R.drawable.empty_lock);
            } else if (enteredCount == 2) {
                passSymbol2.setImageResource(R.drawable.empty_lock);
            } else if (enteredCount == 3) {
                passSymbol3.setImageResource(R.drawable.empty_lock);
            } else if (enteredCount == 4) {
                deleteImage.setVisibility(View.INVISIBLE);
                passSymbol4.setImageResource(R.drawable.empty_lock);
            }
            enteredCount--;
        }
    }

    private void resetPassSymbols() {
        passSymbol1.setImageResource(R.drawable.empty_lock);
        passSymbol2.setImageResource(R.drawable.empty_lock);
        passSymbol3.setImageResource(R.drawable.empty_lock);
        passSymbol4.setImageResource(R.drawable.empty_lock);
    }

    @Override
    public void onKeyPressed(View view, int value) {
        enteredCount++;
        if (enteredCount >= 5) {
            enteredCount--;
            return;
        }

        enteredPassword.append(value);
        if (enteredCount == 1) {
            deleteImage.setVisibility(View.VISIBLE);
            passSymbol1.setImageResource(R.drawable.locked_symbol);
            ImageAnimationHelper.animate(passSymbol1);
        } else if (enteredCount == 2) {
            passSymbol2.setImageResource(R.drawable.locked_symbol);
            ImageAnimationHelper.animate(passSymbol2);
        } else if (enteredCount == 3) {
            passSymbol3.setImageResource(R.drawable.locked_symbol);
            ImageAnimationHelper.animate(passSymbol3);
        } else if (enteredCount == 4) {
            // Counted before the comparison, so correct entries count too. The fifth one resets
            // the counter and shows the recovery holder for 15 seconds.
            failedAttempts++;
            passSymbol4.setImageResource(R.drawable.locked_symbol);
            ImageAnimationHelper.animate(passSymbol4);
            if (failedAttempts >= MAX_FAILED_ATTEMPTS) {
                failedAttempts = 0;
                forgetPassHolder.setVisibility(View.VISIBLE);
                handler.removeCallbacks(hideForgetPassRunnable);
                handler.postDelayed(hideForgetPassRunnable, FORGET_PASS_DISPLAY_MS);
            }
            String enteredPass = enteredPassword.toString();

            // Compares all four digits with the password saved under KEY_LS_PASSWORD.
            if (enteredPass.equals(AppPrefs.getInstance().getString("KEY_LS_PASSWORD", ""))) {
                // Disabled so the entry cannot be edited during the 500 ms before exitActivity
                // runs.
                deleteButton.setEnabled(false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitActivity();
                    }
                }, 500);
            } else {
                // Wrong code: hide the delete button and vibrate for 200 ms. Then shake the symbol
                // row and, 300 ms later, clear the count, buffer and symbols so a new entry can
                // start.
                deleteImage.setVisibility(View.INVISIBLE);
                AppUtils.vibrate(this, 200L);

                if (passSymbolLayout != null) {
                    Runnable wrongPassRunnable = new Runnable() {
                        @Override
                        public void run() {
                            Animation shake = AnimationUtils.loadAnimation(PasswordLockActivity.this,
                                    R.anim.shake);
                            passSymbolLayout.startAnimation(shake);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    enteredCount = 0;
                                    enteredPassword = new StringBuffer();
                                    resetPassSymbols();
                                }
                            }, 300);
                        }
                    };
                    handler.post(wrongPassRunnable);
                }
            }
        }
    }

    @Override
    public void run() {

    }

    /**
     * Stops call-state listening, removes the overlay and then finishes the activity, nulling each
     * reference so onDestroy skips it. All steps share one try block, so an exception stops the
     * remaining steps and is only printed.
     */
    public void exitActivity() {
        handler.removeCallbacks(this);

        try {
            if (phoneStateListener != null) {
                TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                phoneStateListener = null;
            }
            if (lockView != null && windowManager != null) {
                windowManager.removeView(lockView);
                lockView = null;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
            failedAttempts = 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Log.d("tag", "exitActivity done");
    }

    /**
     * Reads the recovery code string from the "AdmobAsyncTask" preferences, splits it on '-' and
     * passes the pieces to AppUtils. When nothing is stored, a fixed string is used and
     * AdsInitializer.initialize is called. The dialog is added as a second overlay with
     * windowParams, on top of the lock view.
     */
    private void showRecoveryDialog() {
        SharedPreferences sharedPrefs = getSharedPreferences("AdmobAsyncTask", MODE_PRIVATE);
        LayoutInflater li = getLayoutInflater();
        final View layoutView = li.inflate(R.layout.enter_recovry_code_layout, null);

        final EditText text = (EditText) layoutView.findViewById(R.id.et_recovery);
        final TextView wrongPassText = (TextView) layoutView.findViewById(R.id.wrongPassTV);

        String recoveryCodeData = sharedPrefs.getString("recovery_codes",
                null);
        if (recoveryCodeData == null) {
            recoveryCodeData = "RECOVERY_CODE_PLACEHOLDER";
            AdsInitializer.initialize(this);
        }
        AppUtils.setRecoveryCodes(recoveryCodeData.split("-"));

        final AppCompatButton cancelButton = (AppCompatButton) layoutView.findViewById(R.id.cancel_btn);
        final AppCompatButton verifyButton = (AppCompatButton) layoutView.findViewById(R.id.verify_btn);

        windowManager.addView(layoutView, windowParams);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Cancel only removes the dialog, leaving the lock overlay in place.
                windowManager.removeView(layoutView);
            }
        });
        verifyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String enteredData = text.getText().toString();
                // Empty input does nothing. An accepted code removes the dialog, exits the lock
                // and opens MainActivity; a rejected one shows the wrong-code text and leaves the
                // dialog open.
                if (enteredData != null && enteredData.length() > 0) {
                    if (AppUtils.isValidRecoveryCode(enteredData)) {
                        windowManager.removeView(layoutView);
                        exitActivity();
                        launchMainWithReset();
                    } else {
                        wrongPassText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Looks up views in the overlay, not the activity content, since that is where the layout was
     * inflated.
     */
    private void initControls(ViewGroup lockView) {
        forgetPassButton = (ImageView) lockView.findViewById(R.id.forget_pass);
        forgetPassButton.setOnClickListener(this);
        forgetPassHolder = (RelativeLayout) lockView.findViewById(R.id.forget_pass_holder);

        passSymbolLayout = (LinearLayout) lockView.findViewById(R.id.pass_symbol);
        deleteButton = (ImageView) lockView.findViewById(R.id.del_btn);
        deleteButton.setOnClickListener(this);
        bindPassSymbols(lockView);
    }

    private void bindPassSymbols(ViewGroup lockView) {
        passSymbol1 = (ImageView) lockView.findViewById(R.id.pass_symbol1);
        passSymbol2 = (ImageView) lockView.findViewById(R.id.pass_symbol2);
        passSymbol3 = (ImageView) lockView.findViewById(R.id.pass_symbol3);
        passSymbol4 = (ImageView) lockView.findViewById(R.id.pass_symbol4);
    }

    /**
     * Sets EXTRA_RESET_PASS to true for MainActivity. FLAG_ACTIVITY_CLEAR_TASK only takes effect
     * together with FLAG_ACTIVITY_NEW_TASK, so the launch starts a fresh task that is kept out of
     * the recents list.
     */
    private void launchMainWithReset() {
        Intent launchMainIntent = new Intent(this, MainActivity.class);
        launchMainIntent.putExtra(EXTRA_RESET_PASS, true);
        launchMainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(launchMainIntent);
    }
}
