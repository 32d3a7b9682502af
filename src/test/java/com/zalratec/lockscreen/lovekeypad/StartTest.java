/*
 * Checks startup with one test. The application built by Robolectric is MyApplication, its prefs
 * singleton exists, and launching it starts CrashReportService. MainActivity inflates its layout
 * and, with no PIN stored yet, starts SetPasswordActivity. The screen is then laid out at 480×800,
 * drawn into a bitmap and written as a PNG so the main screen can be looked at.
 */
package com.zalratec.lockscreen.lovekeypad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.aes.aesadsnetwork.services.CrashReportService;
import com.redlucky.lockscreen.keypad.R;
import com.zalratec.lockscreen.lovekeypad.activity.SetPasswordActivity;
import com.zalratec.lockscreen.lovekeypad.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The app starts as its host starts it, and MainActivity opens with its layout. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationAndMainActivityStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertNotNull(AppPrefs.getInstance());
        assertEquals(CrashReportService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.findViewById(R.id.btn_locker));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric does not lay out the window, so the decor view is measured and laid out at a
        // fixed 480×800 before drawing. Without this it would draw at zero size.
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The relative path resolves against the test's working directory. If the target folder
        // does not exist, FileOutputStream throws and the test fails.
        File file = new File("target/main-screen.png");
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Main screen picture: " + file.getAbsolutePath());
    }
}
