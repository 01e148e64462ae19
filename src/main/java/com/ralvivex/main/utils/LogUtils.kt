package com.ralvivex.main.utils

import android.util.Log

/**
 * 主模块的日志。
 */
object LogUtils {
    private const val TAG = "ralvivex"

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun i(msg: String) {
        Log.i(TAG, msg)
    }
}
