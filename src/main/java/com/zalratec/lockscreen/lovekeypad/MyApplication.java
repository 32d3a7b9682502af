/*
 * Application entry point that initialises AppPrefs before anything reads it, restarts
 * LockScreenService when the stored lock flag is on, and starts CrashReportService on every
 * launch. AppPrefs.init must run before the getInstance call below.
 */
package com.zalratec.lockscreen.lovekeypad;

import android.app.Application;
import android.content.Intent;

import com.aes.aesadsnetwork.services.CrashReportService;
import com.zalratec.lockscreen.lovekeypad.prefs.AppPrefs;
import com.zalratec.lockscreen.lovekeypad.receiver.LockScreenService;

public class MyApplication extends Application {

    public static final boolean DEBUG_MODE = true;
    public static final boolean SHOW_ADS = true;

    @Override
    public void onCreate() {
        super.onCreate();

        AppPrefs.init(this);

        if (AppPrefs.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", false)) {
            startService(new Intent(this, LockScreenService.class));
        }

        startService(new Intent(this, CrashReportService.class));
    }
}
