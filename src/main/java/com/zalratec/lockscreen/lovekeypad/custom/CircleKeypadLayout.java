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
        key.setBackgroundDrawable(ShapeDrawableBuilder.with(context)
                .setColor(Color.WHITE, false)
                .setShape(R.drawable.circle_shape)
                .build()
                .getDrawable());
    }

    @Override
    protected LinearLayout.LayoutParams createKeyParams() {
        // Square keys, so the circle stays round.
        int size = getDimen(R.dimen.keypad_key_size);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        int margin = getDimen(R.dimen.keypad_key_margin);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }
}
