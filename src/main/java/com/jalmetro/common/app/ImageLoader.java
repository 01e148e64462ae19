/*
 * Non-instantiable static entry point that passes a Context to Glide and returns its
 * RequestManager for building image loads.
 */
package com.jalmetro.common.app;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * 图片加载入口（Glide）。
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
