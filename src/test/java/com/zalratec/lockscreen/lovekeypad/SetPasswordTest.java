/*
 * Follows the first PIN setup. MainActivity, with no PIN stored, starts SetPasswordActivity and
 * asks it to start the lock service. A PIN is entered and confirmed; a different confirmation
 * shows a toast, returns to the first prompt and stores nothing. The test then checks that a fifth
 * digit is dropped and that delete works. A matching confirmation stores the PIN, turns the lock
 * on, starts LockScreenService and finishes.
 */
package com.zalratec.lockscreen.lovekeypad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.redlucky.lockscreen.keypad.R;
import com.zalratec.lockscreen.lovekeypad.activity.SetPasswordActivity;
import com.zalratec.lockscreen.lovekeypad.prefs.AppPrefs;
import com.zalratec.lockscreen.lovekeypad.receiver.LockScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The first PIN set up from MainActivity, with its mismatch, delete and fifth-digit rules. */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordTest {
    private SetPasswordActivity set;

    /**
     * Scans every key of every row for one labelled with the digit and clicks it. A digit with no
     * key is skipped without failing.
     */
    private void type(String digits) {
        ViewGroup pad = set.findViewById(R.id.numpad_view);
        for (char d : digits.toCharArray())
            for (int r = 0; r < pad.getChildCount(); r++) {
                ViewGroup row = (ViewGroup) pad.getChildAt(r);
                for (int k = 0; k < row.getChildCount(); k++)
                    if (((TextView) row.getChildAt(k)).getText().equals("" + d)) row.getChildAt(k).performClick();
            }
    }

    private View view(int id) {
        return set.findViewById(id);
    }

    /**
     * Fails the test if the confirm button is disabled, so each call also checks that enough
     * digits were entered.
     */
    private void confirm() {
        assertTrue(view(R.id.confirm_btn).isEnabled());
        view(R.id.confirm_btn).performClick();
    }

    @Test
    public void firstPinIsStoredAndTurnsTheLockOn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("KEY_NEED_START_SERVICE", false));
        set = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();

        type("1234");
        confirm();
        type("1243");
        confirm();
        assertEquals(set.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        assertEquals(set.getString(R.string.enter_new_unlock_pass), ((TextView) view(R.id.hint_textview)).getText());
        assertNull(AppPrefs.getInstance().getString("KEY_LS_PASSWORD", null));

        // Only four digits are taken: 24680 keeps 2468, and delete leaves 246, so confirm is
        // disabled with three digits. Typing 95 then makes 2469, and the 5 is dropped.
        type("24680");
        view(R.id.del_btn).performClick();
        assertFalse(view(R.id.confirm_btn).isEnabled());
        type("95");
        confirm();
        type("2469");
        confirm();
        assertEquals("2469", AppPrefs.getInstance().getString("KEY_LS_PASSWORD", null));
        assertTrue(AppPrefs.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", false));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .anyMatch(i -> i.getComponent().getClassName().equals(LockScreenService.class.getName())));
        assertTrue(set.isFinishing());
    }
}
