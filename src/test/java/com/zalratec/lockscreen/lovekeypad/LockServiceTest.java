/*
 * Robolectric tests of the lock service and its restart paths. The first test starts
 * LockScreenService and checks that its foreground notification opens MainActivity and that a
 * screen-off broadcast starts PasswordLockActivity. It also checks that removing its task
 * schedules an alarm aimed at ScreenStateReceiver with the restart action. The second test runs
 * each restart trigger in turn: the restart action, boot, package replaced and application
 * creation. It does so once with the lock enabled and once disabled, and checks exactly which
 * activity and services each trigger starts.
 */
package com.zalratec.lockscreen.lovekeypad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zalratec.lockscreen.lovekeypad.activity.PasswordLockActivity;
import com.zalratec.lockscreen.lovekeypad.prefs.AppPrefs;
import com.zalratec.lockscreen.lovekeypad.receiver.AppUpdatedReceiver;
import com.zalratec.lockscreen.lovekeypad.receiver.LockScreenService;
import com.zalratec.lockscreen.lovekeypad.receiver.ScreenStateReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The lock service, its screen-off lock, restart alarm and the restarts while the lock is enabled. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pops the next started activity (true) or service (false) from the application's shadow and
     * returns its class name, or null when none is queued. Each call consumes one entry, so
     * consecutive calls read the starts in order.
     */
    private String next(boolean activity) {
        Intent i = activity ? shadowOf(app).getNextStartedActivity() : shadowOf(app).getNextStartedService();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void serviceNotifiesLocksOnScreenOffAndSetsRestartAlarm() {
        LockScreenService service = Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1).get();
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast reaches the service's receiver only after the main looper runs its queued
        // work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PasswordLockActivity.class.getName(), next(true));

        // A null task intent suffices here; the test looks only at the alarm that is scheduled in
        // response.
        service.onTaskRemoved(null);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Intent restart = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(ScreenStateReceiver.class.getName(), restart.getComponent().getClassName());
        assertEquals(LockScreenService.ACTION_RESTART_SERVICE, restart.getAction());
    }

    @Test
    public void serviceRestartsOnlyWhileLockEnabled() {
        for (boolean enabled : new boolean[] {true, false}) {
            AppPrefs.getInstance().putBoolean("KEY_ENABLE_LOCK_SCREEN", enabled);
            // Clears service starts left by the previous pass, so next(false) sees only the starts
            // made in this pass.
            shadowOf(app).clearStartedServices();
            String service = enabled ? LockScreenService.class.getName() : null;

            new ScreenStateReceiver().onReceive(app, new Intent(LockScreenService.ACTION_RESTART_SERVICE));
            assertEquals(service, next(false));

            new ScreenStateReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
            // When enabled, boot first shows the lock screen, and the service start is checked
            // right after.
            assertEquals(enabled ? PasswordLockActivity.class.getName() : null, next(true));
            assertEquals(service, next(false));

            new AppUpdatedReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
            assertEquals(service, next(false));

            // Re-running Application.onCreate starts the lock service only when enabled, then in
            // both passes the crash report service, and nothing after it.
            app.onCreate();
            if (enabled) {
                assertEquals(service, next(false));
            }
            assertEquals("com.aes.aesadsnetwork.services.CrashReportService", next(false));
            assertNull(next(false));
        }
    }
}
