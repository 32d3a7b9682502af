/*
 * When its broadcast arrives, starts LockScreenService only if the saved lock-screen switch is on.
 * The switch defaults to off when the key was never stored.
 */
package com.zalratec.lockscreen.lovekeypad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalratec.lockscreen.lovekeypad.prefs.AppPrefs;

/**
 * Restarts the lock screen service if the lock screen is enabled.
 */
public class AppUpdatedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Runs before getInstance because the preference instance is read right after it. Any
            // failure in this block is caught and only printed.
            AppPrefs.init(context);
            if (AppPrefs.getInstance()
                    .getBoolean("KEY_ENABLE_LOCK_SCREEN", false)){
                context.startService(new Intent(context, LockScreenService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
