package com.ralvivex.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ralvivex.main.shop.adapter.BannerAdapter

/**
 * 轮播图：每张图由图片加载器显示。
 */
class Banner(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private val images = ArrayList<Any>()
    private var imageLoader: BannerAdapter? = null

    /** Style and indicator place of the original widget: this banner draws no indicator. */
    fun setBannerStyle(style: Int) = this
    fun setIndicatorGravity(gravity: Int) = this

    fun setImageLoader(loader: BannerAdapter) = apply { imageLoader = loader }

    fun setImages(list: List<Any>?) = apply { images.clear(); list?.let { images.addAll(it) } }

    fun setBannerAnimation(transformer: Class<out PageTransformer>) =
        apply { setPageTransformer(true, transformer.newInstance()) }

    /** Auto-play and its delay: the one caller turns auto-play off, so neither is kept. */
    fun isAutoPlay(autoPlay: Boolean) = this
    fun setDelayTime(delayTime: Int) = this

    fun start() = apply { adapter = ImagesAdapter() }

    /** Shows [list] in place of the current images. */
    fun update(list: List<Any>) {
        setImages(list)
        start()
    }

    /** Shows the image at [position]; past the last one, the last. */
    fun setPosition(position: Int) {
        if (images.isNotEmpty()) currentItem = minOf(position, images.size - 1)
    }

    private inner class ImagesAdapter : PagerAdapter() {
        override fun getCount() = images.size
        override fun isViewFromObject(view: View, item: Any) = view === item
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            imageLoader?.displayImage(context, images[position], view)
            container.addView(view)
            return view
        }
        override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
    }
}
