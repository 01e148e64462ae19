package com.ralvivex.main.utils

import android.os.SystemClock

/**
 * 防止连续点击。
 */
object ClickUtils {
    private const val MIN_INTERVAL = 500L
    private var lastClick = -MIN_INTERVAL

    /** True for a click within 500 ms of the last one let through; such a click is dropped. */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < MIN_INTERVAL) return true
        lastClick = now
        return false
    }
}
