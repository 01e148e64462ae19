package com.ralvivex.main.view.picker.util

import android.content.Context

object ScreenUtils {
    /** The screen's width in px. */
    @JvmStatic
    fun widthPixels(context: Context) = context.resources.displayMetrics.widthPixels
}
