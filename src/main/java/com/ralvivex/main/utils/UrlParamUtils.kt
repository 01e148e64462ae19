package com.ralvivex.main.utils

import android.net.Uri

object UrlParamUtils {
    /** The url with each of [params] added to its query, encoded; params already in the url stay. */
    @JvmStatic
    fun appendParams(url: String, params: Map<String, String>): String {
        val builder = Uri.parse(url).buildUpon()
        params.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }

    @JvmStatic
    fun addParams(url: String, params: Map<String, String>): String = appendParams(url, params)
}
