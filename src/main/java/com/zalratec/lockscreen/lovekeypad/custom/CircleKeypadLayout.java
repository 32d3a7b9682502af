/*
 * Gives each key a background built from circle_shape, transparent inside with a white stroke. It
 * keeps KeypadLayout's square size, so the shape draws as a ring.
 */
package com.zalratec.lockscreen.lovekeypad.custom;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.zalratec.lockscreen.lovekeypad.drawable.ShapeDrawableBuilder;
import com.redlucky.lockscreen.keypad.R;

/**
 * Each digit inside a white ring.
 */
public class CircleKeypadLayout extends KeypadLayout {

    public CircleKeypadLayout(Context context, LinearLayout container, KeypadView.KeypadListener listener) {
        super(context, container, listener);
    }

    @Override
    protected void styleKey(KeypadView key) {
        // build() runs once for each key, so each key gets its own mutated drawable rather than
        // sharing one.
        key.setBackgroundDrawable(ShapeDrawableBuilder.with(context)
                .setColor(Color.WHITE, false)
                .setShape(R.drawable.circle_shape)
                .build()
                .getDrawable());
    }
}
