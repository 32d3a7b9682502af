package com.zalratec.lockscreen.lovekeypad.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The app's single preferences file. init() binds it, and every reader and writer then goes
 * through getInstance().
 */
public class AppPrefs {
    private static final String PREFS_NAME = "lock_screen_prefs";

    private static AppPrefs instance = null;

    private final SharedPreferences prefs;

    private AppPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Binds (again) to the app's preferences file through the application context.
     */
    public static void init(Context context) {
        instance = new AppPrefs(context);
    }

    public static AppPrefs getInstance() {
        return instance;
    }

    /**
     * Stored text colour of the clock, white when none was saved.
     */
    public static int getTextColor() {
        return instance.getInt("KEY_TEXT_COLOR", Color.WHITE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
