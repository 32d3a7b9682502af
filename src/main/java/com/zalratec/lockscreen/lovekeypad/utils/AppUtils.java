package com.zalratec.lockscreen.lovekeypad.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small helpers: lock window flags, vibration, toasts, file writing and the recovery codes.
 */
public class AppUtils {
    private static final long DEFAULT_VIBRATE_MS = 300L;

    /**
     * Codes read by the recovery dialog. None is valid until they are set.
     */
    private static String[] recoveryCodes = null;

    /**
     * Flags of the full-screen lock window, which shows over the keyguard and dismisses it.
     */
    public static int getWindowFlags(Context context) {
        return WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    }

    public static void vibrate(Context context) {
        vibrate(context, DEFAULT_VIBRATE_MS);
    }

    public static void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(millis);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes the bitmap to path as a PNG. True when it was written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        OutputStream os = null;
        try {
            os = new FileOutputStream(path);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(os);
        }
    }

    /**
     * Copies everything from is to os and closes both. True when the copy completed.
     */
    public static boolean copyStream(InputStream is, OutputStream os) {
        byte[] buffer = new byte[8192];
        try {
            int count;
            while ((count = is.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
            os.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(is);
            closeQuietly(os);
        }
    }

    public static void setRecoveryCodes(String[] codes) {
        recoveryCodes = codes;
    }

    /**
     * True only when code is one of the codes last given to setRecoveryCodes.
     */
    public static boolean isValidRecoveryCode(String code) {
        if (recoveryCodes == null) {
            return false;
        }
        for (String recoveryCode : recoveryCodes) {
            if (recoveryCode.equals(code)) {
                return true;
            }
        }
        return false;
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
