// Stand-in for the ad network library's AppInfoTask: no promo arrives, so the callback is never called.
package com.aes.aesadsnetwork.core;

import android.content.Context;

import com.aes.aesadsnetwork.model.AppInfo;

public class AppInfoTask {

    /** Told about a promoted app once its info has loaded. */
    public interface Callback {
        void onLoaded(AppInfo info);
    }

    public AppInfoTask(Context context) {
    }

    public AppInfoTask setCallback(Callback callback) {
        return this;
    }

    /** Stand-in: nothing is fetched and no promo arrives, so the callback is not called. */
    public void execute() {
    }
}
