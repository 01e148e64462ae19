package com.evtaza.hkclass.utils

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Loads pictures into views through Glide: URLs, drawables (gifs too), rounded corners, video
 * frames. The callers name the view and the URL in either order. An empty URL clears the view.
 */
object ImageLoader {
    @JvmStatic
    fun load(context: Context?, url: String?, view: ImageView) {
        Glide.with(context ?: view.context).load(url).into(view)
    }

    @JvmStatic
    fun load(context: Context?, view: ImageView, url: String?) = load(context, url, view)

    /** The picture with its corners rounded by [radius] pixels; 0 gives square corners. */
    @JvmStatic
    fun load(context: Context?, view: ImageView, url: String?, radius: Int) {
        val request = Glide.with(context ?: view.context).load(url)
        if (radius > 0) request.apply(RequestOptions.bitmapTransform(RoundedCorners(radius))).into(view) else request.into(view)
    }

    @JvmStatic
    fun loadImage(context: Context?, view: ImageView, url: String?) = load(context, url, view)

    @JvmStatic
    fun loadImage(context: Context?, url: String?, view: ImageView) = load(context, url, view)

    @JvmStatic
    fun loadImage(context: Context?, view: ImageView, @DrawableRes res: Int) {
        Glide.with(context ?: view.context).load(res).into(view)
    }

    /** For a video URL, its frame at [frameMillis] milliseconds. */
    @JvmStatic
    fun loadImage(context: Context?, view: ImageView, url: String?, frameMillis: Int) {
        Glide.with(context ?: view.context).load(url)
            .apply(RequestOptions.frameOf(frameMillis * 1000L)).into(view)
    }
}
