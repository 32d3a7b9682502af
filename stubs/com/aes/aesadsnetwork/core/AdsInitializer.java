// Stand-in for the ad network library's AdsInitializer: no ads, nothing is set up.
package com.aes.aesadsnetwork.core;

import android.content.Context;

public final class AdsInitializer {
    private AdsInitializer() {
    }

    /** No-op stand-in. */
    public static void init(Context context) {
    }

    /** No-op stand-in. */
    public static void initialize(Context context) {
    }
}
