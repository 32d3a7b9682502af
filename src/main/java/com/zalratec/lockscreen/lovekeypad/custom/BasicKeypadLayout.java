/*
 * Leaves each key unstyled, so it keeps KeypadLayout's default square size and margins, with only
 * the white digit showing.
 */
package com.zalratec.lockscreen.lovekeypad.custom;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Plain digits with no background.
 */
public class BasicKeypadLayout extends KeypadLayout {

    public BasicKeypadLayout(Context context, LinearLayout container, KeypadView.KeypadListener listener) {
        super(context, container, listener);
    }

    @Override
    protected void styleKey(KeypadView key) {
    }
}
