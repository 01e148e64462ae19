/*
 * Stores the device screen size in pixels, normalized so width holds the shorter side and height
 * the longer, whatever the orientation when init runs. Both values stay 0 until init is called.
 */
package com.jalmetro.common.fitscreen

import android.content.Context

/**
 * 用于获取和存储屏幕的宽高信息。
 * 提供了初始化方法和获取屏幕宽度和高度的方法。
 */
object ScreenMetrics {
    var screenWidth: Int = 0
        private set

    var screenHeight: Int = 0
        private set

    /**
     * 初始化屏幕的宽度和高度。
     *
     * @param context 上下文环境
     */
    fun init(context: Context) {
        val screenWidthPixels = context.resources.displayMetrics.widthPixels
        val screenHeightPixels = context.resources.displayMetrics.heightPixels
        // For example, a landscape 2400x1080 display is stored as width 1080 and height 2400.
        if (screenWidthPixels < screenHeightPixels) {
            screenWidth = screenWidthPixels
            screenHeight = screenHeightPixels
        } else {
            screenWidth = screenHeightPixels
            screenHeight = screenWidthPixels
        }
    }
}
