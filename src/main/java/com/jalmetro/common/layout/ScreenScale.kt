package com.jalmetro.common.layout

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView

/** Sizes given against a design width ([designWidth] units), scaled to the screen's width in px. */
class ScreenScale private constructor(private val screenWidth: Int, private val designWidth: Int) {
    fun scale(units: Int): Int = units * screenWidth / designWidth

    /** The text's size, in design units. */
    fun scaleText(view: TextView, units: Int) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(units).toFloat())
    }

    /** The text's size in design units, its typeface where one is given, and its colour. */
    fun applyTextStyle(view: TextView, units: Int, typeface: Typeface?, color: Int) {
        scaleText(view, units)
        if (typeface != null) view.typeface = typeface
        view.setTextColor(color)
    }

    companion object {
        @JvmStatic
        fun create(screenWidth: Int, designWidth: Int) = ScreenScale(screenWidth, designWidth)
    }
}
