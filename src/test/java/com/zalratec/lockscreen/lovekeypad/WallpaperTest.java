/*
 * Tests wallpaper choice. From MainActivity, WallpaperActivity at once opens an image picker. A
 * picked picture is copied to wp/bg_lck_tmp, and SetWallpaperActivity is started with type 1.
 * Setting it writes wp/bg_lck and stores the type. A cancelled pick only closes. For a link,
 * SetWallpaperActivity loads the picture, shows its controls once loaded, can save a copy to the
 * media store, and on set writes wp/bg_lck_internet with type 2.
 */
package com.zalratec.lockscreen.lovekeypad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.redlucky.lockscreen.keypad.R;
import com.zalratec.lockscreen.lovekeypad.activity.SetWallpaperActivity;
import com.zalratec.lockscreen.lovekeypad.activity.WallpaperActivity;
import com.zalratec.lockscreen.lovekeypad.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The wallpaper from the gallery (and a cancelled pick) and the wallpaper from a link. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Writes a blank 8×8 PNG to the cache folder, a small real image file to stand for a picture.
     */
    private File png(String name) throws Exception {
        File f = new File(app.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f;
    }

    /**
     * A PIN is stored so that MainActivity does not start PIN setup. The wallpaper button's intent
     * is then the next started activity.
     */
    private WallpaperActivity pickFromMain() {
        AppPrefs.getInstance().putString("KEY_LS_PASSWORD", "1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_wp).performClick();
        return Robolectric.buildActivity(WallpaperActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void galleryPictureBecomesWallpaper() throws Exception {
        File picture = png("pick.png");
        WallpaperActivity wp = pickFromMain();
        Intent pick = shadowOf(wp).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The picked file reaches WallpaperActivity as a file Uri in the result. Its bytes must be
        // copied unchanged to wp/bg_lck_tmp before the activity finishes and starts the preview
        // for type 1.
        shadowOf(wp).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        byte[] bytes = Files.readAllBytes(picture.toPath());
        assertArrayEquals(bytes, Files.readAllBytes(new File(app.getFilesDir(), "wp/bg_lck_tmp").toPath()));
        assertTrue(wp.isFinishing());
        Intent set = shadowOf(wp).getNextStartedActivity();
        assertEquals(SetWallpaperActivity.class.getName(), set.getComponent().getClassName());
        assertEquals(1, set.getIntExtra("KEY_WP_TYPE", 0));

        SetWallpaperActivity preview = Robolectric.buildActivity(SetWallpaperActivity.class, set).setup().get();
        // Setting the picture writes the same bytes to wp/bg_lck and stores type 1.
        preview.findViewById(R.id.set_wp_btn).performClick();
        assertArrayEquals(bytes, Files.readAllBytes(new File(app.getFilesDir(), "wp/bg_lck").toPath()));
        assertEquals(1, AppPrefs.getInstance().getInt("KEY_WP_TYPE", 0));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void cancelledPickOnlyCloses() {
        WallpaperActivity wp = pickFromMain();
        // A cancelled pick finishes the activity, starts nothing and leaves no temporary file.
        shadowOf(wp).receiveResult(shadowOf(wp).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(wp.isFinishing());
        assertNull(shadowOf(wp).getNextStartedActivity());
        assertFalse(new File(app.getFilesDir(), "wp/bg_lck_tmp").exists());
    }

    @Test
    public void linkedPictureIsDownloadedAndSet() throws Exception {
        // The link is a file Uri, so the download reads the local PNG.
        Intent intent = new Intent(app, SetWallpaperActivity.class).putExtra("KEY_WP_TYPE", 2)
                .putExtra("KEY_WP_URL_IMG", Uri.fromFile(png("link.png")).toString());
        SetWallpaperActivity preview = Robolectric.buildActivity(SetWallpaperActivity.class, intent).setup().get();
        View controls = preview.findViewById(R.id.controller_ll);
        // The picture loads off the main thread, so the test idles the main looper and sleeps
        // until the controls become visible, giving up after 5 s of real time.
        for (long end = System.currentTimeMillis() + 5000;
                controls.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, controls.getVisibility());

        // Download adds one row to the external images table of MediaStore, deletes nothing and
        // shows the downloaded toast.
        preview.findViewById(R.id.download_btn).performClick();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        assertTrue(shadowOf(app.getContentResolver()).getDeletedUris().isEmpty());
        assertEquals(app.getString(R.string.downloaded_wp), ShadowToast.getTextOfLatestToast());

        // Set writes a decodable image to wp/bg_lck_internet, stores type 2 and finishes.
        preview.findViewById(R.id.set_wp_btn).performClick();
        assertNotNull(BitmapFactory.decodeFile(new File(app.getFilesDir(), "wp/bg_lck_internet").getPath()));
        assertEquals(2, AppPrefs.getInstance().getInt("KEY_WP_TYPE", 0));
        assertTrue(preview.isFinishing());
    }
}
