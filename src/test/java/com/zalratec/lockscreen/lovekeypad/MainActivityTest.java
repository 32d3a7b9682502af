/*
 * Robolectric tests of MainActivity's lock toggle, settings path, store links, cross-app dialog,
 * default ad and the rating prompt on back. open() stores a PIN (or none), builds and fully sets
 * up a new activity in the shared main field, and clears the starts it made while being created.
 * Each check therefore sees only the starts caused by the click that follows. click() performs a
 * click, drains the main looper and returns the next started activity, or null.
 */
package com.zalratec.lockscreen.lovekeypad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;

import com.redlucky.lockscreen.keypad.R;
import com.zalratec.lockscreen.lovekeypad.activity.SetPasswordActivity;
import com.zalratec.lockscreen.lovekeypad.activity.SettingsActivity;
import com.zalratec.lockscreen.lovekeypad.fragment.SettingsFragment;
import com.zalratec.lockscreen.lovekeypad.prefs.AppPrefs;
import com.zalratec.lockscreen.lovekeypad.receiver.LockScreenService;

import hotchemi.android.rate.AppRate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The buttons, ads and back press of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Replaced by every open(); click() and icon() act on whichever activity was opened last.
     */
    private MainActivity main;

    private MainActivity open(String pin) {
        AppPrefs.getInstance().putString("KEY_LS_PASSWORD", pin);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).clearStartedServices();
        return main;
    }

    private Intent click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private int icon() {
        // The resource id the lock icon's drawable was created from, used to tell ic_lock from
        // ic_locked.
        return shadowOf(((ImageView) main.findViewById(R.id.ic_lock)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void lockToggleFlipsFlagServiceAndIcon() {
        // With no PIN stored, the lock button leads to PIN setup with a request to start the
        // service afterwards. It neither enables the lock nor starts the service itself.
        open(null);
        Intent setup = click(R.id.btn_locker);
        assertEquals(SetPasswordActivity.class.getName(), setup.getComponent().getClassName());
        assertTrue(setup.getBooleanExtra("KEY_NEED_START_SERVICE", false));
        assertFalse(AppPrefs.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", false));
        assertNull(shadowOf(main).getNextStartedService());

        open("1234");
        assertEquals(R.drawable.ic_lock, icon());
        // With a PIN stored, each press flips KEY_ENABLE_LOCK_SCREEN, starts or stops
        // LockScreenService and swaps the icon, so the second press undoes the first.
        click(R.id.btn_locker);
        assertTrue(AppPrefs.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", false));
        assertEquals(LockScreenService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        assertEquals(R.drawable.ic_locked, icon());
        click(R.id.btn_locker);
        assertFalse(AppPrefs.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", false));
        assertEquals(LockScreenService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
        assertEquals(R.drawable.ic_lock, icon());
    }

    @Test
    public void settingsOpenChangePassword() {
        open("1234");
        Intent intent = click(R.id.btn_settings);
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        SettingsFragment fragment = (SettingsFragment) settings.getFragmentManager().findFragmentById(R.id.container);
        assertTrue(fragment.isVisible());
        Preference change = fragment.findPreference("change_password");
        // performClick calls the fragment's click listener, which starts SetPasswordActivity from
        // the settings activity.
        change.performClick(fragment.getPreferenceScreen());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The default here is true, so the assertion passes only when the extra is present and
        // false.
        assertFalse(next.getBooleanExtra("KEY_NEED_START_SERVICE", true));
    }

    @Test
    public void storeLinks() {
        open("1234");
        // The rate button opens this app's own store page, and the default ad opens a fixed
        // package's page until a promoted package is stored.
        assertEquals("market://details?id=com.redlucky.lockscreen.keypad", click(R.id.btn_rate).getDataString());
        assertEquals("market://details?id=com.multimedia.music.mp3player", click(R.id.def_ads).getDataString());
        // Once a promoted package is stored, the default ad opens that package's store page with
        // ACTION_VIEW instead.
        AppPrefs.getInstance().putString("KEY_APP_NATIVE_PCK", "com.example.promo");
        Intent promo = click(R.id.def_ads);
        assertEquals(Intent.ACTION_VIEW, promo.getAction());
        assertEquals("market://details?id=com.example.promo", promo.getDataString());
    }

    @Test
    public void noBannerKeepsDefaultAdAndCrossAppDialogShows() {
        open("1234");
        // Opening the activity leaves the default ad visible and shows the cross-app dialog
        // fragment under the tag CrossApp.
        assertEquals(View.VISIBLE, main.findViewById(R.id.def_ads).getVisibility());
        DialogFragment cross = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CrossApp");
        assertTrue(cross.getDialog().isShowing());
        cross.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // After dismiss and an idle the fragment is removed, and the more-apps button shows the
        // very same instance again.
        assertFalse(cross.isAdded());
        click(R.id.btn_moreapp);
        assertSame(cross, main.getSupportFragmentManager().findFragmentByTag("CrossApp"));
        assertTrue(cross.getDialog().isShowing());
    }

    @Test
    public void backAsksForRatingUntilDeclined() {
        // clearSettingsParam resets the rating library's stored state, so the first back press
        // shows the rating prompt instead of finishing.
        AppRate.with(open("1234")).clearSettingsParam();
        Dialog cross = ShadowDialog.getLatestDialog();
        main.onBackPressed();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        // The rating prompt is a new dialog, not the cross-app dialog that was the latest one
        // before the back press.
        assertNotSame(cross, rate);
        assertTrue(rate.isShowing());
        assertFalse(main.isFinishing());
        // Pressing the neutral button lets the back press go through, and the activity finishes.
        rate.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());

        // With the prompt turned off, back shows no new dialog and finishes the activity at once.
        AppRate.with(open("1234")).setAgreeShowDialog(false);
        cross = ShadowDialog.getLatestDialog();
        main.onBackPressed();
        assertSame(cross, ShadowDialog.getLatestDialog());
        assertTrue(main.isFinishing());
    }
}
