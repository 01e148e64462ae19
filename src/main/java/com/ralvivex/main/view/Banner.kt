package com.ralvivex.main.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ralvivex.main.shop.adapter.BannerAdapter

/**
 * 轮播图：每张图由图片加载器显示，可自动轮播（间隔 delayTime）。
 */
class Banner(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private val images = ArrayList<Any>()
    private var imageLoader: BannerAdapter? = null
    private var autoPlay = true
    private var delayTime = 2000L
    private val handler = Handler(Looper.getMainLooper())
    private val next = object : Runnable {
        override fun run() {
            if (images.size > 1) currentItem = (currentItem + 1) % images.size
            handler.postDelayed(this, delayTime)
        }
    }

    /** Style and indicator place of the original widget: this banner draws no indicator. */
    fun setBannerStyle(style: Int) = this
    fun setIndicatorGravity(gravity: Int) = this

    fun setImageLoader(loader: BannerAdapter) = apply { imageLoader = loader }

    fun setImages(list: List<Any>?) = apply { images.clear(); list?.let { images.addAll(it) } }

    fun setBannerAnimation(transformer: Class<out PageTransformer>) =
        apply { setPageTransformer(true, transformer.newInstance()) }

    fun isAutoPlay(autoPlay: Boolean) = apply { this.autoPlay = autoPlay }

    fun setDelayTime(delayTime: Int) = apply { this.delayTime = delayTime.toLong() }

    fun start() = apply {
        adapter = ImagesAdapter()
        handler.removeCallbacks(next)
        if (autoPlay) handler.postDelayed(next, delayTime)
    }

    /** Shows [list] in place of the current images. */
    fun update(list: List<Any>) {
        setImages(list)
        start()
    }

    /** Shows the image at [position]; past the last one, the last. */
    fun setPosition(position: Int) {
        if (images.isNotEmpty()) currentItem = minOf(position, images.size - 1)
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(next)
        super.onDetachedFromWindow()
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
