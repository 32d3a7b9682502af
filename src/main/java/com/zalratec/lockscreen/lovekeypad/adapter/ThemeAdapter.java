/*
 * Grid adapter for the lock-screen themes. Each cell loads a preview from assets/mainscreenstyle
 * through Glide at a size derived from the screen width, and shows a check mark on the cell that
 * matches the "KEY_CURRENT_THEME" preference. A tap is reported as a theme id rather than a
 * position. Positions and ids are linked only through themeIdToIndex and indexToThemeId, so a new
 * theme needs THEME_ASSETS, itemCount and both mappings changed together.
 */
package com.zalratec.lockscreen.lovekeypad.adapter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalratec.lockscreen.lovekeypad.prefs.AppPrefs;
import com.zalratec.lockscreen.lovekeypad.utils.ScreenUtils;
import com.redlucky.lockscreen.keypad.R;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    public static final int SPAN_COUNT = 10;

    private static final String [] THEME_ASSETS = new String[] {
            "keypad.jpg",
            "heart_keypad.jpg",
            "circle_keypad.jpg"
    };
    /**
     * Static and public, so every instance shares this count; it must not exceed
     * THEME_ASSETS.length.
     */
    public static int itemCount = 3;
    private Context context = null;
    int itemWidth = 200;
    int itemHeight = 400;

    private OnThemeSelectedListener listener = null;

    Point screenSize;

    public ThemeAdapter(Context context) {
        this.context = context;
        screenSize = ScreenUtils.getScreenSize(context);
        // Each cell is half the screen wide and 1.7 times as tall as it is wide; e.g. a
        // 1080-pixel-wide screen gives 540 x 918.
        itemWidth = screenSize.x / 2;
        itemHeight = (int)(itemWidth * 1.7);
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public interface OnThemeSelectedListener {
        void onThemeSelected(int themeId);
    }

    public ThemeAdapter setListener(OnThemeSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public ThemeViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.theme_grid_item, parent, false);
        return new ThemeViewHolder(view);
    }

    public void bindHolder(ThemeViewHolder holder, final int position) {
        // Loads through an android_asset file URI, crops the image to fill the cell and decodes it
        // at the precomputed size, with the dark primary colour as placeholder.
        Glide.with(context).load(Uri.parse("file:///android_asset/mainscreenstyle/" + THEME_ASSETS [position]))
                .centerCrop()
                .placeholder(R.color.colorPrimaryDark)
                .override( itemWidth, itemHeight)
                .into(holder.styleImage);

        // An unset preference reads as 1990, which maps to index 0, so the first cell is checked
        // by default.
        if (position == themeIdToIndex(AppPrefs.getInstance().getInt("KEY_CURRENT_THEME", 1990))) {
            holder.checkedImage.setVisibility(View.VISIBLE);
        } else {
            holder.checkedImage.setVisibility(View.GONE);
        }

        // Only the preview image reports a selection; the root view's empty listener makes taps
        // elsewhere in the cell do nothing.
        holder.styleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the id, not the position; e.g. position 2 reports 1993.
                    listener.onThemeSelected(indexToThemeId(position));
                }
            }
        });

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView styleImage;
        ImageView checkedImage;

        public ThemeViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.root_view);
            styleImage = (ImageView)view.findViewById(R.id.img_style);
            checkedImage = (ImageView)view.findViewById(R.id.img_checked);
        }
    }

    /**
     * Maps a stored id to a grid position: 1993 to 2, 1994 to 1, and every other value, 1990
     * included, to 0.
     */
    public static int themeIdToIndex(int themeId) {
        if (themeId == 1993) {
            return 2;
        } else if (themeId == 1994) {
            return 1;
        }
        return 0;
    }

    /**
     * Inverse of themeIdToIndex for positions 0 to 2; any index other than 1 or 2 gives 1990.
     */
    public static int indexToThemeId(int index) {
        if (index == 1) {
            return 1994;
        } else if (index == 2) {
            return 1993;
        }
        return 1990;
    }

    public static class ThemeSpaceDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public ThemeSpaceDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect,
                                   View view,
                                   RecyclerView parent,
                                   RecyclerView.State state) {
            // Same offsets as CircleSpaceDecoration: spacing on the left, right and top, none at
            // the bottom.
            outRect.bottom = 0;
            outRect.right = spacing;
            outRect.left = spacing;
            outRect.top = spacing;
        }
    }
}
