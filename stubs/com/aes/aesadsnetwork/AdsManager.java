// Stand-in for the ad network library's AdsManager: no ads, nothing is set up.
package com.aes.aesadsnetwork;

import android.content.Context;

public final class AdsManager {
    private AdsManager() {
    }

    /** No-op stand-in. */
    public static void init(Context context) {
    }
}
