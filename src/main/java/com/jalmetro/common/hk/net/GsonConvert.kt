/*
 * Builds a new Gson on each call that writes null fields as JSON null instead of leaving them out.
 */
package com.jalmetro.common.hk.net

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * 网络层使用的 Gson。
 */
object GsonConvert {
    fun createGson(): Gson = GsonBuilder().serializeNulls().create()
}
