/*
 * Glide module that registers no extra components and sets the builder's decode format so Glide
 * prefers full 32-bit ARGB_8888 bitmaps when decoding images.
 */
package com.zalratec.lockscreen.lovekeypad;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {

    @Override
    public void registerComponents(Context context, Glide glide) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }
}
