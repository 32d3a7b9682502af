/*
 * One digit key: a centred, white TextView that shows its digit and listens to its own clicks. On
 * a click it passes itself and the digit it was built with to the KeypadListener, and does nothing
 * when the listener is null.
 */
package com.zalratec.lockscreen.lovekeypad.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * One digit key. A click reports the key and its digit to the listener, if there is one.
 */
public class KeypadView extends TextView implements View.OnClickListener {

    public interface KeypadListener {
        void onKeyPressed(View view, int value);
    }

    /**
     * Fixed at construction. Clicks report this field rather than reading back the text.
     */
    private final int value;
    private KeypadListener listener = null;

    public KeypadView(Context context, int value, KeypadListener listener) {
        super(context);
        this.value = value;
        this.listener = listener;
        setText(String.valueOf(value));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onKeyPressed(this, value);
        }
    }
}
