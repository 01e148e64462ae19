package com.evtaza.hkclass.utils

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/** Loads pictures into views (Glide): URLs, drawables (gifs too), rounded corners, video frames. */
object ImageLoader {
    fun load(context: Context, view: ImageView, url: String) {
        Glide.with(context).load(url).into(view)
    }

    /** [radius] in px; 0 gives square corners. */
    fun load(context: Context, view: ImageView, url: String?, radius: Int) {
        val request = Glide.with(context).load(url)
        if (radius > 0) request.apply(RequestOptions.bitmapTransform(RoundedCorners(radius))).into(view) else request.into(view)
    }

    fun loadImage(context: Context, view: ImageView, @DrawableRes res: Int) {
        Glide.with(context).load(res).into(view)
    }

    fun loadImage(context: Context, view: ImageView, url: String) = load(context, view, url)

    fun loadImage(context: Context, url: String, view: ImageView) = load(context, view, url)

    /** The frame at [frameMs] of the video at [url]. */
    fun loadImage(context: Context, view: ImageView, url: String, frameMs: Int) {
        Glide.with(context).load(url).apply(RequestOptions.frameOf(frameMs * 1000L)).into(view)
    }
}
