package com.jalmetro.common.fitscreen

import android.util.TypedValue
import android.widget.TextView

object ScreenFitter {
    // 设计稿的宽度和高度
    private const val DESIGN_WIDTH = 720.0
    private const val DESIGN_HEIGHT = 1280.0

    /**
     * 计算适配后的宽度像素值。
     *
     * @param size ui中看到的原始像素数
     * @return 适配后的像素数
     */
    fun scaleWidth(size: Int): Int {
        return scaleByFit(size.toFloat(), FitType.WidthFit)
    }

    /**
     * 根据适应类型计算适配后的像素值。
     *
     * @param value 原始像素数
     * @param fit 适应类型
     * @return 适配后的像素数
     */
    fun scaleByFit(value: Float, fit: FitType): Int {
        return when (fit) {
            // 100 design px on a 1080 px wide screen gives 100 * 1080 / 720 = 150, truncated.
            // Before ScreenMetrics.init both sizes are 0, so every result is 0.
            FitType.WidthFit -> (value * ScreenMetrics.screenWidth / DESIGN_WIDTH).toInt()
            FitType.HeightFit -> (value * ScreenMetrics.screenHeight / DESIGN_HEIGHT).toInt()
            else -> value.toInt()
        }
    }

    /**
     * 设置 TextView 的文本大小，适配屏幕。
     *
     * @param view TextView
     * @param size 原始大小
     */
    fun setScaledTextSize(view: TextView?, size: Int) {
        // Text scales by width only and is set in raw pixels, not sp.
        view?.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(size).toFloat())
    }
}
