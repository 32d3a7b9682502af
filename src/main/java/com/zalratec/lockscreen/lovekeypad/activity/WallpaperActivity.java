/*
 * Runs with no layout of its own. On first creation it opens a GET_CONTENT picker for any image.
 * When the picker returns, it copies the chosen content into wp/bg_lck_tmp under the private files
 * folder and opens SetWallpaperActivity marked as a local wallpaper. Whatever the result, the
 * activity then finishes, so it lives only while the pick is made.
 */
package com.zalratec.lockscreen.lovekeypad.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zalratec.lockscreen.lovekeypad.utils.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick a picture, copies it to wp/bg_lck_tmp and opens its preview in
 * SetWallpaperActivity. Has no screen of its own.
 */
public class WallpaperActivity extends BaseActivity {
    private static final int REQUEST_PICK_IMAGE = 2030;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity is already waiting for the picker's result.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a content URI, skips the copy and goes straight to
        // finish().
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File folder = new File(getFilesDir() + "/wp/");
            // Creates wp/ when it is missing, since the output file below can't be opened inside a
            // folder that doesn't exist.
            folder.mkdirs();
            try {
                InputStream is = getContentResolver().openInputStream(data.getData());
                OutputStream os = new FileOutputStream(new File(folder, "bg_lck_tmp"));
                // copyStream closes both streams itself, and the preview opens only when the whole
                // copy succeeded, so a failed copy shows no preview.
                if (AppUtils.copyStream(is, os)) {
                    Intent intent = new Intent(this, SetWallpaperActivity.class);
                    intent.putExtra(SetWallpaperActivity.EXTRA_WP_TYPE, SetWallpaperActivity.WP_TYPE_LOCAL);
                    startActivity(intent);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
