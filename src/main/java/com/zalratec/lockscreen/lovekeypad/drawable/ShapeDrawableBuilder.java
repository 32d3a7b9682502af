package com.zalratec.lockscreen.lovekeypad.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;

/**
 * Colours a shape drawable resource: filled with the colour, or as a ring of that colour.
 */
public class ShapeDrawableBuilder {
    private static final int STROKE_DP = 2;

    private Context context = null;
    private int color = Color.WHITE;
    private boolean fill = true;
    private int shapeRes = 0;
    private Drawable drawable = null;

    private ShapeDrawableBuilder(Context context) {
        this.context = context;
    }

    public static ShapeDrawableBuilder with(Context context) {
        return new ShapeDrawableBuilder(context);
    }

    /**
     * fill true paints the whole shape in color; false leaves it transparent with a stroke of
     * color.
     */
    public ShapeDrawableBuilder setColor(int color, boolean fill) {
        this.color = color;
        this.fill = fill;
        return this;
    }

    /**
     * drawableRes must be an XML shape drawable.
     */
    public ShapeDrawableBuilder setShape(int drawableRes) {
        this.shapeRes = drawableRes;
        return this;
    }

    /**
     * Loads a mutated copy of the shape, so other users of the same resource keep their colour.
     */
    public ShapeDrawableBuilder build() {
        GradientDrawable shape = (GradientDrawable) ContextCompat.getDrawable(context, shapeRes).mutate();
        if (fill) {
            shape.setColor(color);
        } else {
            int strokeWidth = (int) (STROKE_DP * context.getResources().getDisplayMetrics().density);
            shape.setColor(Color.TRANSPARENT);
            shape.setStroke(strokeWidth, color);
        }
        drawable = shape;
        return this;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
