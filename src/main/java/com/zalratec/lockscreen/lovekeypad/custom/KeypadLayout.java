/*
 * Builds a keypad inside a caller's LinearLayout. The constructor stores the context, container
 * and listener, then clears the container and fills it with one horizontal row per entry of
 * KEY_ROWS. Each key is a KeypadView wired to the shared listener. Subclasses hook in through
 * styleKey, called once per new key before it is added, and createKeyParams, called per key for
 * its size. Both run during this superclass constructor, so an override may rely only on the
 * protected fields set before addKeys, not on fields of its own.
 */
package com.zalratec.lockscreen.lovekeypad.custom;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.redlucky.lockscreen.keypad.R;

/**
 * Fills the given LinearLayout with the digit keys in phone order (1 2 3 / 4 5 6 / 7 8 9 / 0).
 * Subclasses give the keys their look and size.
 */
public abstract class KeypadLayout {
    /**
     * Four rows, the last holding only 0; the shorter row is centred by its row's CENTER gravity.
     */
    private static final int[][] KEY_ROWS = new int[][] {
            {1, 2, 3},
            {4, 5, 6},
            {7, 8, 9},
            {0}
    };

    protected Context context = null;
    protected LinearLayout container = null;
    protected KeypadView.KeypadListener listener = null;

    public KeypadLayout(Context context, LinearLayout container, KeypadView.KeypadListener listener) {
        this.context = context;
        this.container = container;
        this.listener = listener;
        addKeys();
    }

    private void addKeys() {
        // Building a keypad again in the same container replaces the old keys instead of stacking
        // a second keypad below them.
        container.removeAllViews();
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        for (int[] row : KEY_ROWS) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER);
            for (int digit : row) {
                KeypadView key = new KeypadView(context, digit, listener);
                // getDimension already returns pixels, so the size is given in PX units to avoid
                // scaling it a second time as sp.
                key.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.keypad_text_size));
                styleKey(key);
                // createKeyParams is called anew for every key, so each key gets its own params
                // object.
                rowLayout.addView(key, createKeyParams());
            }
            container.addView(rowLayout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    protected int getDimen(int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * Gives a new key its look.
     */
    protected abstract void styleKey(KeypadView key);

    /**
     * Size and spacing of one key inside its row: square keys with a margin, unless a look
     * changes it.
     */
    protected LinearLayout.LayoutParams createKeyParams() {
        int size = getDimen(R.dimen.keypad_key_size);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        int margin = getDimen(R.dimen.keypad_key_margin);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }
}
