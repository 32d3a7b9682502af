/*
 * Robolectric tests that check two things. The first builds the app widget from MyWidgetProvider
 * and its layout, clicks the launcher icon, and checks that MainActivity is started. The second
 * starts LockerActivity and checks its keypad, which should hold ten keys with oval backgrounds.
 * It then checks that the manifest registers GlideConfiguration as a Glide module, and that Glide
 * decodes a small JPEG file into an ARGB_8888 bitmap.
 */
package com.zalratec.lockscreen.lovekeypad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.module.ManifestParser;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.redlucky.lockscreen.keypad.R;
import com.zalratec.lockscreen.lovekeypad.activity.LockerActivity;
import com.zalratec.lockscreen.lovekeypad.custom.KeypadView;
import com.zalratec.lockscreen.lovekeypad.widget.MyWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The widget opens MainActivity; LockerActivity's circle keypad; Glide's module. */
@RunWith(RobolectricTestRunner.class)
public class WidgetAndGlideTest {
    /**
     * Each test method runs on a new instance of the class, so this field picks up the application
     * Robolectric set up for that test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void widgetIconOpensMainActivity() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // The shadow manager inflates the layout with the provider's update applied and returns
        // the new widget id, which is used to look up its views.
        int id = shadowOf(manager).createWidget(MyWidgetProvider.class, R.layout.appwidget_provider_layout);
        // Clicking the icon fires its pending intent, and the shadow application records the
        // activity it starts; if nothing was started, getNextStartedActivity gives null and the
        // next assert throws.
        shadowOf(manager).getViewFor(id).findViewById(R.id.ic_launcher).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void lockerShowsCircleKeypadAndGlideDecodesArgb8888() throws Exception {
        // setup() takes the activity through create, start and resume, so the keypad view exists
        // when it is looked up.
        LockerActivity locker = Robolectric.buildActivity(LockerActivity.class).setup().get();
        ViewGroup pad = locker.findViewById(R.id.numpad_view);
        int keys = 0;
        // The pad's children are rows and each row's children are keys; a row that is not a
        // ViewGroup or a key that is not a KeypadView fails with ClassCastException.
        for (int r = 0; r < pad.getChildCount(); r++)
            for (int k = 0; k < ((ViewGroup) pad.getChildAt(r)).getChildCount(); k++, keys++) {
                KeypadView key = (KeypadView) ((ViewGroup) pad.getChildAt(r)).getChildAt(k);
                assertEquals(GradientDrawable.OVAL, ((GradientDrawable) key.getBackground()).getShape());
            }
        assertEquals(10, keys);

        // ManifestParser reads the GlideModule meta-data entries from the manifest and creates
        // each module; the check passes if any of them is a GlideConfiguration.
        assertTrue(new ManifestParser(context).parse().stream().anyMatch(m -> m instanceof GlideConfiguration));
        File jpeg = new File(context.getCacheDir(), "opaque.jpg");
        FileOutputStream out = new FileOutputStream(jpeg);
        // An 8x8 bitmap is saved as a JPEG at quality 90; JPEG keeps no alpha channel.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Bitmap[] loaded = new Bitmap[1];
        // Builds the Glide singleton, which applies the manifest modules, before the request is
        // made.
        Glide.get(context);
        // Both caches are bypassed, so the bitmap is decoded from the file and not reused from an
        // earlier load.
        Glide.with(context).load(jpeg).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>(8, 8) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        loaded[0] = bitmap;
                    }
                });
        // Glide decodes on background threads and delivers the result through the main looper, so
        // each pass idles the looper; 1000 passes of 10 ms wait about 10 seconds at most, and if
        // no bitmap arrives the final assert throws NullPointerException.
        for (int i = 0; i < 1000 && loaded[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Bitmap.Config.ARGB_8888, loaded[0].getConfig());
    }
}
