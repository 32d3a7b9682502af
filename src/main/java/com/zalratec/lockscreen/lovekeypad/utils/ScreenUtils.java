package com.zalratec.lockscreen.lovekeypad.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Display size lookup.
 */
public class ScreenUtils {

    /**
     * Width (x) and height (y) of the default display in pixels.
     */
    public static Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }
}
