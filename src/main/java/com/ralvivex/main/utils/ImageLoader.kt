/*
 * Loads images with Glide after HttpControl resolves the address, cropping them to rounded
 * corners.
 */
package com.ralvivex.main.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ralvivex.main.http.HttpControl

/**
 * 图片加载：地址为 CDN 相对路径或完整地址，按给定圆角（px）裁剪。
 */
object ImageLoader {
    @JvmStatic
    fun loadRoundImage(context: Context, url: String?, imageView: ImageView, radiusPx: Int) {
        // maxOf keeps the radius positive, since RoundedCorners rejects zero or less; for example
        // 0 px becomes 1 px.
        Glide.with(context).load(HttpControl.getImageUrl(url)).transform(RoundedCorners(maxOf(1, radiusPx))).into(imageView)
    }

    /**
     * Same result as loadRoundImage.
     */
    @JvmStatic
    fun load(context: Context, url: String?, imageView: ImageView, radiusPx: Int) = loadRoundImage(context, url, imageView, radiusPx)
}
