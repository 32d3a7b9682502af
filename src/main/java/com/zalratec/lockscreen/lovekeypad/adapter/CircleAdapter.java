/*
 * RecyclerView adapter that turns an array of colour ints into clickable circle swatches. Each
 * bound item gets a drawable that ShapeDrawableBuilder builds from the circle shape in that item's
 * colour, and a click reports the colour to the registered OnColorSelectedListener.
 * CircleSpaceDecoration adds the gaps around each swatch.
 */
package com.zalratec.lockscreen.lovekeypad.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalratec.lockscreen.lovekeypad.drawable.ShapeDrawableBuilder;
import com.redlucky.lockscreen.keypad.R;

public class CircleAdapter extends RecyclerView.Adapter<CircleAdapter.CircleViewHolder> {
    private Context context = null;
    /**
     * One item per entry, in array order; getItemCount and bindHolder both read this array as it
     * was passed in.
     */
    private int[] colors = null;
    private OnColorSelectedListener listener = null;

    public CircleAdapter(Context _context, int [] _colors) {
        context = _context;
        colors = _colors;
    }

    /**
     * Returns this so it can be chained after the constructor; with no listener set, clicks do
     * nothing.
     */
    public CircleAdapter setListener(OnColorSelectedListener _listener) {
        listener = _listener;
        return this;
    }

    @Override
    public CircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CircleViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public CircleViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_item, parent, false);
        return new CircleViewHolder(view);
    }

    public void bindHolder(CircleViewHolder holder, int position) {
        // Captured as final so the click listener reports the colour for this position as it was
        // at bind time.
        final int color = colors [position];
        Drawable drawable = ShapeDrawableBuilder.with(context)
                .setColor(color, true)
                .setShape(R.drawable.circle_shape)
                .build()
                .getDrawable();
        // setBackground exists only from API 16 (Jelly Bean), so older devices fall back to the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            holder.circleView.setBackground(drawable);
        else
            holder.circleView.setBackgroundDrawable(drawable);
        // Each bind replaces the previous listener, so a recycled holder reports the colour of its
        // current position.
        holder.circleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onColorSelected(color);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public static class CircleSpaceDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public CircleSpaceDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect,
                                   View view,
                                   RecyclerView parent,
                                   RecyclerView.State state) {
            // Each item gets the same spacing on the left, right and top and none at the bottom;
            // e.g. a spacing of 8 leaves 16 pixels between horizontal neighbours.
            outRect.bottom = 0;
            outRect.right = spacing;
            outRect.left = spacing;
            outRect.top = spacing;
        }
    }

    public class CircleViewHolder extends RecyclerView.ViewHolder {
        private View circleView;

        public CircleViewHolder(View itemView) {
            super(itemView);
            circleView = itemView.findViewById(R.id.circle_view);
        }
    }

}
