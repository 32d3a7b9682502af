package com.zalratec.lockscreen.lovekeypad.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.redlucky.lockscreen.keypad.R;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    /**
     * Item count; it equals FONT_FILES.length, and bindHolder indexes FONT_FILES by position, so
     * the two must change together.
     */
    private static int FONT_COUNT = 6;
    /**
     * File names under assets/fonts; the listener receives the bare name, without the "fonts/"
     * prefix.
     */
    private static final String [] FONT_FILES = new String [] {
            "font2.otf",
            "font3.otf",
            "font4.otf",
            "font5.otf",
            "font6.otf",
            "SF-UI-Display-Thin.otf"
    };
    private Context context = null;

    private OnFontSelectedListener listener = null;

    public FontAdapter(Context context) {
        this.context = context;
    }

    public FontAdapter setListener(OnFontSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FontAdapter.FontViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public FontViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_item, parent, false);
        return new FontViewHolder(view);
    }

    public void bindHolder(FontViewHolder holder, final int position) {
        // A new Typeface is built from the asset on every bind with no caching; createFromAsset
        // throws if the file is missing.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + FONT_FILES [position]);
        holder.fontView.setTypeface(font);
        holder.fontView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Looks up the name from the captured position when clicked, e.g. position 5
                    // reports "SF-UI-Display-Thin.otf".
                    String fname = FONT_FILES [position];
                    listener.onFontSelected(fname);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return FONT_COUNT;
    }

    public interface OnFontSelectedListener {
        void onFontSelected(String fontFile);
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {

        TextView fontView;

        public FontViewHolder(View view) {
            super(view);
            fontView = (TextView)view.findViewById(R.id.font);
        }
    }
}
