// Stand-in for the ad service's MobileAds: no ads, nothing is set up.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /** No-op stand-in. */
    public static void initialize(Context context) {
    }
}
