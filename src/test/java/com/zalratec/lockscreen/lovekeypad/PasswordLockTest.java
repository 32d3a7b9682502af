/*
 * Robolectric tests for PasswordLockActivity, whose lock face is added to the window manager
 * rather than shown as the activity's own content. open stores the PIN under the key the activity
 * reads, builds the activity, and finds the added view that holds the numpad. It sets the shared
 * lock and view fields, so every other helper needs open to run first. key and type press numpad
 * keys by digit, and idle advances the main looper's fake clock so posted delays can run. The
 * tests cover unlocking, wrong tries, the theme's key look, the recovery dialog, calls, the clock
 * and battery text, and the wallpaper choice.
 */
package com.zalratec.lockscreen.lovekeypad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.redlucky.lockscreen.keypad.R;
import com.zalratec.lockscreen.lovekeypad.activity.PasswordLockActivity;
import com.zalratec.lockscreen.lovekeypad.activity.SetPasswordActivity;
import com.zalratec.lockscreen.lovekeypad.prefs.AppPrefs;
import com.zalratec.lockscreen.lovekeypad.receiver.PhoneCallListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Unlock with the PIN, recovery code, calls and the lock face of PasswordLockActivity. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the views currently added through the window manager, as recorded by Robolectric's
     * shadow. Tests check whether the lock face or the recovery dialog is still in this list to
     * decide whether it is open.
     */
    private List<View> views() {
        return ((ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private PasswordLockActivity lock;
    private ViewGroup view;

    private void open(String pin) {
        AppPrefs.getInstance().putString("KEY_LS_PASSWORD", pin);
        lock = Robolectric.buildActivity(PasswordLockActivity.class).setup().get();
        // Cleared first so that the assertion below fails when a build added no numpad window,
        // instead of quietly reusing the view from an earlier open in the same test.
        view = null;
        for (View v : views()) {
            if (v.findViewById(R.id.numpad_view) != null) {
                view = (ViewGroup) v;
            }
        }
        assertNotNull(view);
    }

    /**
     * Maps a digit to its key on a 4-row pad with three keys per row. For 1 to 9 the row is
     * (digit-1)/3 and the column is (digit-1)%3; 0 sits at row 3, column 0. For example, 5 gives
     * row 4/3 = 1 and column 4%3 = 1, the middle key.
     */
    private TextView key(int digit) {
        ViewGroup pad = view.findViewById(R.id.numpad_view);
        ViewGroup row = (ViewGroup) pad.getChildAt(digit == 0 ? 3 : (digit - 1) / 3);
        return (TextView) row.getChildAt(digit == 0 ? 0 : (digit - 1) % 3);
    }

    private void type(String digits) {
        for (char c : digits.toCharArray()) {
            // c - '0' turns the character into its digit. The label check fails the test if key's
            // row and column arithmetic ever points at the wrong key.
            TextView key = key(c - '0');
            assertEquals(String.valueOf(c), key.getText().toString());
            key.performClick();
        }
    }

    /**
     * Runs the main-looper tasks that fall due within ms of fake time. This is how delayed work
     * such as closing after a correct PIN gets to run.
     */
    private void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private void assertClosed() {
        assertFalse(views().contains(view));
        assertTrue(lock.isFinishing());
    }

    /**
     * Compares by ConstantState because drawables loaded from the same resource share one state,
     * so identity shows which image an ImageView shows.
     */
    private Drawable.ConstantState state(int id) {
        View v = view.findViewById(id);
        return ((ImageView) v).getDrawable().getConstantState();
    }

    @Test
    public void storedPinUnlocks() {
        open("2580");
        type("2580");
        // A correct PIN does not remove the lock at once. It is still attached until about 500 ms
        // of fake time pass.
        assertTrue(views().contains(view));
        idle(500);
        assertClosed();
    }

    @Test
    public void wrongPinShakesAndFifthTryShowsForgetPassThenDeleteFixesPin() {
        open("1234");
        Drawable.ConstantState empty = app.getDrawable(R.drawable.empty_lock).getConstantState();
        type("5555");
        // After four digits the fourth dot no longer shows the empty image, even though the PIN is
        // wrong.
        assertNotEquals(empty, state(R.id.pass_symbol4));
        // A wrong PIN vibrates for 200 ms.
        assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        View dots = view.findViewById(R.id.pass_symbol);
        boolean shook = false;
        // Runs one task at a time so the shake animation is seen while it is set on the dots. The
        // loop stops once the fourth dot is empty again. The cap of 99 keeps it from looping
        // forever if the dots never clear.
        for (int i = 0; i < 99 && state(R.id.pass_symbol4) != empty; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            shook |= dots.getAnimation() != null;
        }
        assertTrue(shook);
        assertSame(empty, state(R.id.pass_symbol4));
        View holder = view.findViewById(R.id.forget_pass_holder);
        // Tries 2 to 5: before each one the forget-password holder is still hidden, so four wrong
        // tries never show it.
        for (int i = 2; i <= 5; i++) {
            assertEquals(View.GONE, holder.getVisibility());
            type("5555");
            idle(500);
        }
        // After the fifth wrong try and its 500 ms, the holder is visible 14 s later and hidden
        // again 1 s after that.
        idle(14000);
        assertEquals(View.VISIBLE, holder.getVisibility());
        idle(1000);
        assertEquals(View.GONE, holder.getVisibility());

        // Typing 127 and then delete clears the third dot, leaving 12. Typing 34 then completes
        // the correct 1234, so a deleted digit is not counted.
        type("127");
        view.findViewById(R.id.del_btn).performClick();
        assertSame(empty, state(R.id.pass_symbol3));
        type("34");
        idle(500);
        assertClosed();
    }

    @Test
    public void keypadFollowsTheme() {
        String looks = "";
        // Each theme code is stored before a fresh open. The expected string shows that 1990 gives
        // keys with no background, 1993 an oval GradientDrawable, and 1994 another gradient shape.
        for (int theme : new int[] {1990, 1993, 1994}) {
            AppPrefs.getInstance().putInt("KEY_CURRENT_THEME", theme);
            open("1234");
            Drawable bg = key(5).getBackground();
            // Any non-null background is cast to GradientDrawable, so a theme with another kind of
            // background would make this throw.
            looks += bg == null ? "basic " : ((GradientDrawable) bg).getShape() == GradientDrawable.OVAL ? "circle " : "grid ";
        }
        assertEquals("basic circle grid ", looks);
    }

    /**
     * Clicking forget_pass must add exactly one window view. Since new views are appended, that
     * view is at index before, the old size.
     */
    private ViewGroup openRecovery() {
        int before = views().size();
        view.findViewById(R.id.forget_pass).performClick();
        assertEquals(before + 1, views().size());
        return (ViewGroup) views().get(before);
    }

    @Test
    public void recoveryCodeUnlocksAndOpensPinSetup() {
        // Recovery codes are kept as one hyphen-joined string in the "AdmobAsyncTask" preferences.
        // Entering a single code, K2, is enough to unlock.
        app.getSharedPreferences("AdmobAsyncTask", 0).edit().putString("recovery_codes", "K1-K2-K3").commit();
        open("1234");
        ViewGroup dialog = openRecovery();
        ((EditText) dialog.findViewById(R.id.et_recovery)).setText("K2");
        dialog.findViewById(R.id.verify_btn).performClick();
        assertFalse(views().contains(dialog));
        assertClosed();
        // A verified code starts MainActivity with RESET_PASS set. MainActivity in turn starts
        // SetPasswordActivity with KEY_NEED_START_SERVICE false, since the lock service is already
        // set up.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("RESET_PASS", false));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent setup = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), setup.getComponent().getClassName());
        assertFalse(setup.getBooleanExtra("KEY_NEED_START_SERVICE", true));
    }

    @Test
    public void recoveryDialogRejectsEmptyAndOtherCodesAndCancels() {
        app.getSharedPreferences("AdmobAsyncTask", 0).edit().putString("recovery_codes", "K1-K2").commit();
        open("1234");
        ViewGroup dialog = openRecovery();
        View wrong = dialog.findViewById(R.id.wrongPassTV);
        // Verifying with an empty field does not show the wrong-code text. The whole stored string
        // K1-K2 is rejected, so only a single code matches.
        dialog.findViewById(R.id.verify_btn).performClick();
        assertEquals(View.GONE, wrong.getVisibility());
        ((EditText) dialog.findViewById(R.id.et_recovery)).setText("K1-K2");
        dialog.findViewById(R.id.verify_btn).performClick();
        assertEquals(View.VISIBLE, wrong.getVisibility());
        assertTrue(views().contains(dialog));
        // Cancel removes only the dialog. The lock face stays attached and the activity keeps
        // running.
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(views().contains(dialog));
        assertTrue(views().contains(view));
        assertFalse(lock.isFinishing());
    }

    @Test
    public void ringingCallClosesLockAndIdleClearsInCall() {
        open("1234");
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The listener is captured first, because the idle state below is delivered to it
        // directly. setCallState notifies the registered listener of RINGING, which sets the
        // static inCall flag and closes the lock.
        PhoneStateListener listener = shadowOf(phone).getListener();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(PhoneCallListener.inCall);
        assertClosed();
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "");
        assertFalse(PhoneCallListener.inCall);
    }

    @Test
    public void lockFaceShowsTimeDateBatteryAndTextStyle() {
        // The colour and font are stored before open, because the lock face reads them when it is
        // built.
        AppPrefs.getInstance().putInt("KEY_TEXT_COLOR", Color.RED);
        AppPrefs.getInstance().putString("KEY_TEXT_FONT", "font2.otf");
        open("1234");
        TextView time = view.findViewById(R.id.txt_time);
        TextView date = view.findViewById(R.id.txt_date);
        assertEquals(Color.RED, time.getCurrentTextColor());
        assertNotNull(time.getTypeface());
        assertNotEquals(Typeface.DEFAULT, time.getTypeface());
        // The texts are cleared so that only the time-tick broadcast, handled once the looper
        // idles, can fill them again.
        time.setText("");
        date.setText("");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(0);
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals(new SimpleDateFormat("EEE, dd MMM").format(new Date()), date.getText().toString());

        // A level of 30 on a scale of 200 gives 30*100/200 = 15%. While discharging, that level
        // shows the low-battery icon.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30)
                .putExtra(BatteryManager.EXTRA_SCALE, 200)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        idle(0);
        assertEquals("15%", ((TextView) view.findViewById(R.id.txtPercentage)).getText().toString());
        assertSame(app.getDrawable(R.drawable.ic_battery_low).getConstantState(), state(R.id.battery_img));
    }

    @Test
    public void wallpaperFollowsType() throws Exception {
        File dir = new File(app.getFilesDir(), "wp");
        dir.mkdirs();
        // Expected first pixels per wallpaper type: type 0 uses the bundled ic_bg resource, type 1
        // the red file bg_lck, and type 2 the blue file bg_lck_internet. Type 0 has no file, so
        // names[0] is null and the writing loop starts at 1.
        int[] colors = {BitmapFactory.decodeResource(app.getResources(), R.drawable.ic_bg).getPixel(0, 0), Color.RED, Color.BLUE};
        String[] names = {null, "bg_lck", "bg_lck_internet"};
        for (int type = 1; type < 3; type++) {
            Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            b.eraseColor(colors[type]);
            FileOutputStream out = new FileOutputStream(new File(dir, names[type]));
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        for (int type = 0; type < 3; type++) {
            AppPrefs.getInstance().putInt("KEY_WP_TYPE", type);
            open("1234");
            Drawable wp = ((ImageView) view.findViewById(R.id.img_wp)).getDrawable();
            // The lock face must show the picture for the stored type, checked by the colour of
            // its top-left pixel.
            assertEquals("type " + type, colors[type], ((BitmapDrawable) wp).getBitmap().getPixel(0, 0));
        }
    }
}
