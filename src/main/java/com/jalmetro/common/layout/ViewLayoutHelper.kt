/*
 * Collects a size, margins and padding in design units, then apply() converts each through the
 * ScreenScale and writes them to the view in one pass. Nothing changes before apply(), so the
 * setters can be called in any order; without a scale, apply() does nothing.
 */
package com.jalmetro.common.layout

import android.view.View
import android.view.ViewGroup

/**
 * Sets a view's size, margins and padding in design units, scaled by its [ScreenScale]; a size
 * of 0 keeps that side as it is.
 */
class ViewLayoutHelper<T : View>(private val view: T) {
    private var screenScale: ScreenScale? = null
    private var width = 0
    private var height = 0
    private var margins: IntArray? = null
    private var padding: IntArray? = null

    fun setScale(scale: ScreenScale) {
        this.screenScale = scale
    }

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    fun setMargins(left: Int, top: Int, right: Int, bottom: Int) {
        margins = intArrayOf(left, top, right, bottom)
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        padding = intArrayOf(left, top, right, bottom)
    }

    fun apply() {
        val scale = screenScale ?: return
        val params = view.layoutParams
        // Only non-zero sizes are replaced. For example, on a 1080 px screen with design width
        // 750, setSize(375, 0) makes the width 540 px and keeps the height.
        if (width != 0) params.width = scale.scale(width)
        if (height != 0) params.height = scale.scale(height)
        // The cast requires the view's layout params to be MarginLayoutParams, which depends on
        // the parent layout.
        margins?.let { (params as ViewGroup.MarginLayoutParams).setMargins(scale.scale(it[0]), scale.scale(it[1]), scale.scale(it[2]), scale.scale(it[3])) }
        padding?.let { view.setPadding(scale.scale(it[0]), scale.scale(it[1]), scale.scale(it[2]), scale.scale(it[3])) }
        // Reassigning the params makes the view request a new layout with the changed values.
        view.layoutParams = params
    }
}
