package com.zalratec.lockscreen.lovekeypad.battery;

import android.widget.ImageView;

import com.redlucky.lockscreen.keypad.R;

/**
 * Picks the battery icon for a charge level and charging state.
 */
public class BatteryIndicator {
    private static final int LOW_LEVEL = 15;
    private static final int HALF_LEVEL = 60;

    /**
     * Charging always shows the charging icon. Otherwise up to 15% is low, up to 60% half, and
     * anything above full.
     */
    public static void updateBatteryIcon(ImageView imageView, int level, boolean charging) {
        if (charging) {
            imageView.setImageResource(R.drawable.ic_battery_charging);
        } else if (level <= LOW_LEVEL) {
            imageView.setImageResource(R.drawable.ic_battery_low);
        } else if (level <= HALF_LEVEL) {
            imageView.setImageResource(R.drawable.ic_battery_half);
        } else {
            imageView.setImageResource(R.drawable.ic_battery_full);
        }
    }
}
