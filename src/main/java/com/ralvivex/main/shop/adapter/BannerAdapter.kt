/*
 * Turns one banner entry into an image address and loads it into the view with Glide.
 */
package com.ralvivex.main.shop.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ralvivex.main.http.HttpControl
import com.ralvivex.main.mvp.bean.BannerBean
import com.ralvivex.main.mvp.bean.HomeBannerList

/**
 * 轮播图的图片加载器：图片为服务端的轮播项（cover 为 CDN 路径）或地址。
 */
class BannerAdapter {
    fun displayImage(context: Context, path: Any, imageView: ImageView) {
        // Both bean types yield a nullable cover; anything else, such as a String, is used by its
        // toString().
        val cover = when (path) {
            is HomeBannerList.DataBean -> path.cover
            is BannerBean -> path.cover
            else -> path.toString()
        }
        // The tag keeps the raw cover path, before HttpControl turns it into a full address.
        imageView.tag = cover
        Glide.with(context).load(HttpControl.getImageUrl(cover)).into(imageView)
    }
}
