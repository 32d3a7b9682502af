/*
 * Gives each key the key_grid_cell background. It replaces the default square params with the cell
 * width and height and sets no margins, so neighbouring cells meet edge to edge.
 */
package com.zalratec.lockscreen.lovekeypad.custom;

import android.content.Context;
import android.widget.LinearLayout;

import com.redlucky.lockscreen.keypad.R;

/**
 * Digits in bordered cells that touch each other, like a table.
 */
public class GridKeypadLayout extends KeypadLayout {

    public GridKeypadLayout(Context context, LinearLayout container, KeypadView.KeypadListener listener) {
        super(context, container, listener);
    }

    @Override
    protected void styleKey(KeypadView key) {
        key.setBackgroundResource(R.drawable.key_grid_cell);
    }

    @Override
    protected LinearLayout.LayoutParams createKeyParams() {
        return new LinearLayout.LayoutParams(getDimen(R.dimen.keypad_cell_width),
                getDimen(R.dimen.keypad_cell_height));
    }
}
