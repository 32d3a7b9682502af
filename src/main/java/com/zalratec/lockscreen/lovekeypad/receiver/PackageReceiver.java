/*
 * Accepts its broadcasts and ignores them, so receiving one has no effect.
 */
package com.zalratec.lockscreen.lovekeypad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // intentionally does nothing
    }
}
