/*
 * Sends debug and info lines to the shared Logger under one tag, with no throwable.
 */
package com.ralvivex.main.utils

import android.util.Log
import com.jalmetro.common.log.Logger

/**
 * 主模块的日志。
 */
object LogUtils {
    private const val TAG = "ralvivex"

    @JvmStatic
    fun d(msg: String) {
        Logger.write(Log.DEBUG, TAG, msg, null)
    }

    @JvmStatic
    fun i(msg: String) {
        Logger.write(Log.INFO, TAG, msg, null)
    }
}
