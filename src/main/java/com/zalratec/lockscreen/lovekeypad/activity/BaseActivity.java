package com.zalratec.lockscreen.lovekeypad.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Common AppCompat base of the app's screens.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
