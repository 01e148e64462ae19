package com.jalmetro.common.layout

/** Sizes given against a design width ([designWidth] units), scaled to the screen's width in px. */
class ScaleAnimation2 private constructor(private val screenWidth: Int, private val designWidth: Int) {
    fun scale(units: Int): Int = units * screenWidth / designWidth

    companion object {
        @JvmStatic
        fun create(screenWidth: Int, designWidth: Int) = ScaleAnimation2(screenWidth, designWidth)
    }
}
