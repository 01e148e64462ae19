package com.jalmetro.common.log

import android.util.Log

/** 错误日志。 */
object Logger {
    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg ?: "")
    }
}
