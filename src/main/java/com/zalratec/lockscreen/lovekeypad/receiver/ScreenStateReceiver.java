/*
 * Dispatches broadcasts. Screen-off opens the password lock activity, and screen-on is forwarded
 * to the optional listener. The restart and boot actions start LockScreenService when the
 * lock-screen preference is on, and boot shows the lock first. The no-argument constructor serves
 * system-created instances, such as the one handling the restart alarm, so those have no listener.
 */
package com.zalratec.lockscreen.lovekeypad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalratec.lockscreen.lovekeypad.prefs.AppPrefs;
import com.zalratec.lockscreen.lovekeypad.activity.PasswordLockActivity;

/**
 * Receive Screen ON/OFF event
 *
 */
public class ScreenStateReceiver extends BroadcastReceiver {
    public interface ScreenStateListener {
        void onScreenOn();
    }
    /**
     * Null for system-created instances, so screen-on events are then ignored.
     */
    ScreenStateListener screenListener = null;

    public ScreenStateReceiver(){
    }

    public ScreenStateReceiver(ScreenStateListener screenListener) {
        this.screenListener = screenListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            // show LockScreen
            launchPasswordLock(context);
        }
        else if (intent.getAction().equals(LockScreenService.ACTION_RESTART_SERVICE)){
            // Same check as on boot: the preference defaults to off, so a missing key never
            // restarts the service.
            AppPrefs.init(context);
            if (AppPrefs.getInstance()
                    .getBoolean("KEY_ENABLE_LOCK_SCREEN", false)){
                context.startService(new Intent(context, LockScreenService.class));
            }
        }
        else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
            // notify the listener that the screen turned on
            if(null != screenListener){
                screenListener.onScreenOn();
            }
        }else if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())){
            // startup app when device starts
            AppPrefs.init(context);
            if (AppPrefs.getInstance()
                    .getBoolean("KEY_ENABLE_LOCK_SCREEN", false)){
                launchPasswordLock(context);
                context.startService(new Intent(context, LockScreenService.class));
            }
        }
    }

    /**
     * Launches the password lock screen.
     * @param context
     */
    public static void launchPasswordLock(Context context) {
        Intent intent = new Intent(context, PasswordLockActivity.class);
        // NEW_TASK is needed to start an activity from a non-activity context such as a receiver.
        // CLEAR_TOP clears activities above an existing lock instance instead of stacking another
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
