/*
 * Tests the keypad theme and the text style. ThemeActivity lists themes, marks the stored one as
 * checked and opens SettingThemeActivty as a preview with a theme code. A confirmed preview stores
 * that code, and later keypads such as PIN setup use it. SettingTextActivity previews fonts and
 * colours, saves them on request and returns a result that redraws the theme preview. item forces
 * a RecyclerView to lay out so each row's views can be reached by position.
 */
package com.zalratec.lockscreen.lovekeypad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.redlucky.lockscreen.keypad.R;
import com.zalratec.lockscreen.lovekeypad.activity.SetPasswordActivity;
import com.zalratec.lockscreen.lovekeypad.activity.SettingTextActivity;
import com.zalratec.lockscreen.lovekeypad.activity.SettingThemeActivty;
import com.zalratec.lockscreen.lovekeypad.activity.ThemeActivity;
import com.zalratec.lockscreen.lovekeypad.fragment.ColorListFragment;
import com.zalratec.lockscreen.lovekeypad.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The keypad theme and the text style. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    /**
     * Lays the list out 4000 px tall so every item used here gets a bound view holder. Without
     * this, findViewHolderForAdapterPosition returns null for positions that are not laid out.
     */
    private static View item(RecyclerView rv, int position, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Only the first three items are checked: img_checked must be visible for exactly the checked
     * position and hidden for the others.
     */
    private static void assertChecked(Activity a, int checked) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycler_view);
        for (int i = 0; i < 3; i++) {
            assertEquals(i == checked, item(rv, i, R.id.img_checked).getVisibility() == View.VISIBLE);
        }
    }

    /** Width and background of the keypad's first key: 96dp wide cells for grid, ring for circle. */
    private static String keyLook(Activity a) {
        ViewGroup row = (ViewGroup) ((ViewGroup) a.findViewById(R.id.numpad_view)).getChildAt(0);
        View key = row.getChildAt(0);
        return key.getLayoutParams().width + (key.getBackground() == null ? "" : "+bg");
    }

    @Test
    public void chosenThemeIsStoredCheckedAndUsedByPinSetup() {
        // A PIN is stored so that MainActivity does not start PIN setup. The next started activity
        // is then the one the theme button opens.
        AppPrefs.getInstance().putString("KEY_LS_PASSWORD", "1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_theme).performClick();
        ActivityController<ThemeActivity> c = Robolectric.buildActivity(ThemeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ThemeActivity themes = c.get();
        // The tab strip is the first child of material_tabs. It has five tabs, and the second is
        // labelled love.
        ViewGroup strip = (ViewGroup) ((ViewGroup) themes.findViewById(R.id.material_tabs)).getChildAt(0);
        assertEquals(5, strip.getChildCount());
        assertEquals(themes.getString(R.string.tab_love), ((TextView) strip.getChildAt(1)).getText().toString());
        // With no theme stored, the first item is the checked one.
        assertChecked(themes, 0);

        item((RecyclerView) themes.findViewById(R.id.recycler_view), 1, R.id.img_style).performClick();
        Intent preview = shadowOf(themes).getNextStartedActivity();
        assertEquals(SettingThemeActivty.class.getName(), preview.getComponent().getClassName());
        assertEquals(1994, preview.getIntExtra("KEY_THEME_CODE", 0));
        SettingThemeActivty setting = Robolectric.buildActivity(SettingThemeActivty.class, preview).setup().get();
        String grid = themes.getResources().getDimensionPixelSize(R.dimen.keypad_cell_width) + "+bg";
        assertEquals(grid, keyLook(setting));
        setting.findViewById(R.id.btn_ok).performClick();
        assertTrue(setting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        // The preview returns RESULT_OK with the same intent that opened it, so the theme code
        // travels back with the result.
        assertEquals(setting.getIntent(), shadowOf(setting).getResultIntent());

        // Moves ThemeActivity through stop and restart around the result, as happens when the
        // preview covers it. The idle runs any posted work before the stored theme and the new
        // check mark are read.
        c.pause().stop();
        shadowOf(themes).receiveResult(preview, Activity.RESULT_OK, shadowOf(setting).getResultIntent());
        c.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1994, AppPrefs.getInstance().getInt("KEY_CURRENT_THEME", 0));
        assertChecked(themes, 1);

        // Built without extras, PIN setup still shows grid keys, so it takes the theme from the
        // stored preference.
        SetPasswordActivity pin = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        assertEquals(grid, keyLook(pin));
    }

    @Test
    public void savedTextStyleChangesPreviews() {
        Intent preview = new Intent().putExtra("KEY_THEME_CODE", 1993);
        SettingThemeActivty theme = Robolectric.buildActivity(SettingThemeActivty.class, preview).setup().get();
        TextView themeTime = (TextView) theme.findViewById(R.id.txt_time);
        // The starting typeface is kept so later checks can see that both previews changed font.
        Object font0 = themeTime.getTypeface();
        theme.findViewById(R.id.btn_settings).performClick();
        Intent open = shadowOf(theme).getNextStartedActivity();
        assertEquals(SettingTextActivity.class.getName(), open.getComponent().getClassName());

        SettingTextActivity text = Robolectric.buildActivity(SettingTextActivity.class, open).setup().get();
        TextView time = (TextView) text.findViewById(R.id.txt_time);
        // Clicking the second font changes the preview right away. The test expects that choice to
        // be saved as font3.otf.
        item((RecyclerView) text.findViewById(R.id.recycler_view), 1, R.id.font).performClick();
        assertNotEquals(font0, time.getTypeface());

        ViewGroup strip = (ViewGroup) ((ViewGroup) text.findViewById(R.id.material_tabs)).getChildAt(0);
        // Clicking the second tab moves the pager to page 1. The colour list fragment is then
        // found among the fragments the manager holds.
        strip.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) text.findViewById(R.id.view_pager)).getCurrentItem());
        ColorListFragment colors = null;
        for (Object f : text.getSupportFragmentManager().getFragments()) {
            if (f instanceof ColorListFragment) colors = (ColorListFragment) f;
        }
        // The third colour sets the preview text to 0xFFF44336.
        item((RecyclerView) colors.getView().findViewById(R.id.recycler_view), 2, R.id.circle_view).performClick();
        assertEquals(0xFFF44336, time.getCurrentTextColor());

        text.findViewById(R.id.save_btn).performClick();
        assertEquals(0xFFF44336, AppPrefs.getInstance().getInt("KEY_TEXT_COLOR", 0));
        assertEquals("font3.otf", AppPrefs.getInstance().getString("KEY_TEXT_FONT", null));
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());

        // Delivering the text screen's result makes the theme preview read the saved colour and
        // font again.
        shadowOf(theme).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals(0xFFF44336, themeTime.getCurrentTextColor());
        assertNotEquals(font0, themeTime.getTypeface());
    }

    @Test
    public void savingWithNoColourPickedKeepsTheStoredColour() {
        AppPrefs.getInstance().putInt("KEY_TEXT_COLOR", 0xFFF44336);
        SettingTextActivity text = Robolectric.buildActivity(SettingTextActivity.class).setup().get();
        text.findViewById(R.id.save_btn).performClick();
        assertEquals(0xFFF44336, AppPrefs.getInstance().getInt("KEY_TEXT_COLOR", 0));
    }

    @Test
    public void previewFollowsThemeIdAndBackingOutStoresNothing() {
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        item((RecyclerView) themes.findViewById(R.id.recycler_view), 2, R.id.img_style).performClick();
        Intent preview = shadowOf(themes).getNextStartedActivity();
        SettingThemeActivty circle = Robolectric.buildActivity(SettingThemeActivty.class, preview).setup().get();
        String key = "" + themes.getResources().getDimensionPixelSize(R.dimen.keypad_key_size);
        assertEquals(key + "+bg", keyLook(circle));
        assertEquals(key, keyLook(Robolectric.buildActivity(SettingThemeActivty.class).setup().get()));
        shadowOf(themes).receiveResult(preview, Activity.RESULT_CANCELED, null);
        assertEquals(0, AppPrefs.getInstance().getInt("KEY_CURRENT_THEME", 0));
    }
}
