// Stand-in for the ad network library's AdHelper: no ad is served.
package com.aes.aesadsnetwork;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

public class AdHelper {
    /** No-fill style error code passed to a banner listener: no ad was available. */
    private static final int ERROR_CODE_NO_FILL = 3;

    public AdHelper(Activity activity, boolean flag) {
    }

    /** Interstitial stand-in: nothing is loaded. */
    public void loadAd() {
    }

    /** Interstitial stand-in: nothing is shown. */
    public void showAd() {
    }

    /**
     * Banner stand-in: puts nothing in the holder and tells the listener that no ad loaded,
     * so whatever the screen shows by default stays.
     */
    public static void loadAd(ViewGroup holder, Context context, AdListener listener) {
        if (listener != null) {
            listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }
}
