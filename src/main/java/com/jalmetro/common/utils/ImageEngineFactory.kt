/*
 * Gives the picture picker an ImageEngine that loads its images through Glide. create hands out
 * the one shared GlideEngine object, and each of its four load methods puts the url straight into
 * the given ImageView with Glide's default options.
 */
package com.jalmetro.common.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/** The picture picker's image loading, through Glide. */
object ImageEngineFactory {
    @JvmStatic
    fun create(): ImageEngine = GlideEngine

    private object GlideEngine : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            // Glide.with(context) ties the request to that context's lifecycle, so the request
            // stops when the screen goes away.
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadImage(context: Context, url: String, imageView: ImageView, longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }
    }
}
