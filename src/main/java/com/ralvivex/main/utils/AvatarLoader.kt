package com.ralvivex.main.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ralvivex.main.http.HttpControl

/**
 * 头像加载：没有头像时显示占位图。
 */
object AvatarLoader {
    /** Shows [url] in [target], or [placeholder] when there is none; [view] gives the Glide context. */
    @JvmStatic
    fun loadAvatar(url: String?, view: ImageView, placeholder: Int, target: ImageView) {
        if (url.isNullOrEmpty()) {
            target.setImageResource(placeholder)
        } else {
            Glide.with(view).load(HttpControl.getImageUrl(url)).placeholder(placeholder).error(placeholder).into(target)
        }
    }

    /** Shows the picture at [url] (a CDN path or a full address) in [view]. */
    @JvmStatic
    fun load(url: String?, view: ImageView) {
        Glide.with(view).load(HttpControl.getImageUrl(url)).into(view)
    }
}
