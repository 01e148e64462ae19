package com.ralvivex.main.utils

import android.net.Uri

/**
 * 给链接追加查询参数。
 */
object UrlParamUtils {
    /** [url] with each of [params] appended as a query parameter (encoded); no params: [url] itself. */
    @JvmStatic
    fun appendParams(url: String, params: Map<String, String>): String {
        val builder = Uri.parse(url).buildUpon()
        params.forEach { (k, v) -> builder.appendQueryParameter(k, v) }
        return builder.build().toString()
    }

    @JvmStatic
    fun addParams(url: String, params: Map<String, String>): String = appendParams(url, params)
}
