package com.jalmetro.common.layout

import android.view.View

/** Sets a view's size in design units, scaled by its [ScaleAnimation2]; a size of 0 keeps that side as it is. */
class ViewLayoutHelper<T : View>(private val view: T) {
    private var animation: ScaleAnimation2? = null
    private var width = 0
    private var height = 0

    fun setAnimation(animation: ScaleAnimation2) {
        this.animation = animation
    }

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    fun apply() {
        val scale = animation ?: return
        val params = view.layoutParams
        if (width != 0) params.width = scale.scale(width)
        if (height != 0) params.height = scale.scale(height)
        view.layoutParams = params
    }
}
