/*
 * Shows the locker layout and builds a circle-style keypad inside its numpad container, passing
 * null for the listener argument, so this activity receives no key callbacks of its own. The
 * created layout object is kept in a field and only written to the debug log.
 */
package com.zalratec.lockscreen.lovekeypad.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.LinearLayout;

import com.zalratec.lockscreen.lovekeypad.custom.CircleKeypadLayout;
import com.zalratec.lockscreen.lovekeypad.custom.KeypadLayout;
import com.redlucky.lockscreen.keypad.R;

public class LockerActivity extends BaseActivity{
    private static final String LOG_TAG = LockerActivity.class.getSimpleName();

    KeypadLayout keypadLayoutManager = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locker_activity);
        keypadLayoutManager = new CircleKeypadLayout(this , (LinearLayout) this.findViewById(R.id.numpad_view), null);

        Log.d(LOG_TAG, "keypadLayoutManager: " + keypadLayoutManager);
    }
}
