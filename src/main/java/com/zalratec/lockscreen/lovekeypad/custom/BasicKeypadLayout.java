package com.zalratec.lockscreen.lovekeypad.custom;

import android.content.Context;
import android.widget.LinearLayout;

import com.redlucky.lockscreen.keypad.R;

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

    @Override
    protected LinearLayout.LayoutParams createKeyParams() {
        int size = getDimen(R.dimen.keypad_key_size);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        int margin = getDimen(R.dimen.keypad_key_margin);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }
}
