/*
 * Keeps the app alive as a foreground service that listens for screen broadcasts through a
 * ScreenStateReceiver registered in code. onCreate registers that receiver and publishes the
 * static instance. onStartCommand promotes the service to foreground once, and onDestroy undoes
 * the registration and the notification. When the app's task is removed, an alarm fires a restart
 * broadcast about a second later, which ScreenStateReceiver turns back into a service start if the
 * lock screen is enabled. The static instance lets initAds reach a live service context from
 * elsewhere.
 */
package com.zalratec.lockscreen.lovekeypad.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.aes.aesadsnetwork.AdsManager;
import com.zalratec.lockscreen.lovekeypad.MainActivity;
import com.redlucky.lockscreen.keypad.R;

/**
 * LockScreen service
 *
 */
public class LockScreenService extends Service implements ScreenStateReceiver.ScreenStateListener {
    /**
     * Serves both as the foreground notification id and as the request code of the notification's
     * tap PendingIntent.
     */
    private static final int NOTIFICATION_ID = 2016;
    public static final String ACTION_RESTART_SERVICE = "com.aes.lock.screen.action.RESTART_SERVICE";

    /**
     * Prevents startForeground from running again when start commands repeat, for example after a
     * sticky restart or another startService call.
     */
    private boolean started = false;
    private ScreenStateReceiver stateReceiver;
    private int screenOnCount = 0;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        screenOnCount = 0;
        // register screen state change event
        stateReceiver = new ScreenStateReceiver(this);
        // Screen on/off broadcasts reach only receivers registered in code, so listening for them
        // is tied to this service's lifetime.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_BOOT_COMPLETED);
        filter.addAction(ACTION_RESTART_SERVICE);
        registerReceiver(stateReceiver, filter);
        // Set last, so initAds only sees a service whose receiver is already registered.
        instance = this;
    }

    @Override
    public void onDestroy() {
        // Mirrors the registerReceiver call in onCreate, since the receiver is bound to this
        // service's context.
        unregisterReceiver(stateReceiver);
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!started) {
            startForegroundNotification();
            started = true;
        }
        // START_STICKY asks the system to recreate the service after it is killed. The redelivered
        // intent may then be null, which this method never reads.
        return START_STICKY;
    }

    private void startForegroundNotification() {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                NOTIFICATION_ID, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(getResources().getString(R.string.touch_to_config))
                        .setContentIntent(pendingIntent)
                        .setPriority(Notification.PRIORITY_MIN)
                        ;
        startForeground(NOTIFICATION_ID, mBuilder.build());
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // schedule a broadcast that restarts the service shortly after the task is removed
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent restartServiceIntent = new Intent(getApplicationContext(),ScreenStateReceiver.class);
        restartServiceIntent.setAction(ACTION_RESTART_SERVICE);
        // The broadcast targets ScreenStateReceiver by class, so it does not depend on the
        // code-registered receiver that dies with this service.
        PendingIntent restartServicePendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 9, restartServiceIntent, 0);
        // ELAPSED_REALTIME does not wake the device, so the restart fires 1000 ms from now or
        // later, once the device is awake.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePendingIntent);
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onScreenOn() {
        // Counts screen-on events since onCreate reset the count to zero.
        screenOnCount++;
    }

    private static LockScreenService instance = null;
    public static void initAds() {
        try {
            // Stays null until onCreate has run, and in that case ads are not initialised.
            if (null != instance) {
                AdsManager.init(instance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
