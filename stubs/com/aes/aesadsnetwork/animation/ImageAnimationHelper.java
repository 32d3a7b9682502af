// Stand-in for the ad network library's ImageAnimationHelper: the same pop as ViewAnimUtils.
package com.aes.aesadsnetwork.animation;

import android.view.View;

import com.aes.aesadsnetwork.util.ViewAnimUtils;

public final class ImageAnimationHelper {
    private ImageAnimationHelper() {
    }

    public static void animate(View view) {
        ViewAnimUtils.animate(view);
    }
}
