/*
 * Serializes any object, null included, to JSON with a new default Gson.
 */
package com.ralvivex.main.utils

import com.google.gson.Gson

object JsonUtils {
    @JvmStatic
    fun toJson(any: Any?): String = Gson().toJson(any)
}
