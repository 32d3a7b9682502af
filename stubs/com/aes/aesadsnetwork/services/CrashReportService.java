// Stand-in for the ad network library's CrashReportService: nothing is collected or sent.
package com.aes.aesadsnetwork.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CrashReportService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
