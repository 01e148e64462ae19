package com.ralvivex.main.callback

import com.ralvivex.main.http.AppApi

/**
 * A request failure with its message; serves as AppApi's notice callback too.
 */
abstract class BaseCallback : AppApi.NoticeCallback {
    abstract fun onFailure(message: String, e: Throwable)

    override fun onFailure(e: Throwable) = onFailure(e.message ?: "", e)
}
