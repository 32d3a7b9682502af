// Stand-in for the ad network library's StoreUtils: opens an app's store page with a view intent.
package com.aes.aesadsnetwork.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class StoreUtils {
    private StoreUtils() {
    }

    /** Opens the store page of this app. */
    public static void rateApp(Context context) {
        openApp(context, context.getPackageName());
    }

    /** Opens the store page of the package given. */
    public static void openApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
