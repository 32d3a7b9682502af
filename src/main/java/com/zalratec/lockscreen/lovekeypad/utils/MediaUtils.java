package com.zalratec.lockscreen.lovekeypad.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Gallery access.
 */
public class MediaUtils {

    /**
     * Adds the bitmap to the gallery's images. Returns the new image's URL, or null when it could
     * not be stored.
     */
    public static String insertImage(ContentResolver resolver, Bitmap bitmap, String title, String description) {
        return MediaStore.Images.Media.insertImage(resolver, bitmap, title, description);
    }
}
