package com.zalratec.lockscreen.lovekeypad.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.zalratec.lockscreen.lovekeypad.MainActivity;
import com.redlucky.lockscreen.keypad.R;

public class MyWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // An empty id array updates no widget.
        final int N = appWidgetIds.length;

        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];

            // Create an Intent to launch MainActivity
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("SHOW_ADS_ON_BACK", false);
            intent.putExtra("SHOW_MY_ADS_NOW", true);
            // Extras are not part of PendingIntent matching. With request code 0 and flags 0,
            // every widget shares one PendingIntent and keeps the first extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

            // Get the layout for the App Widget and attach an on-click listener
            // to the launcher icon
            RemoteViews views =
                    new RemoteViews(context.getPackageName(), R.layout.appwidget_provider_layout);
            // The click is bound to the view with id ic_launcher in the widget layout.
            views.setOnClickPendingIntent(R.id.ic_launcher, pendingIntent);

            // Tell the AppWidgetManager to perform an update on the current app widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
