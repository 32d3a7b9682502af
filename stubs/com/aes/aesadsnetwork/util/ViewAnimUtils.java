// Stand-in for the ad network library's ViewAnimUtils: one short scale pop of a view.
package com.aes.aesadsnetwork.util;

import android.view.View;

public final class ViewAnimUtils {
    private static final long DURATION_MS = 150;

    private ViewAnimUtils() {
    }

    /** Pops the view: it starts a little smaller and grows back to its full size. */
    public static void animate(View view) {
        view.animate().cancel();
        view.setScaleX(0.6f);
        view.setScaleY(0.6f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION_MS).start();
    }
}
