/*
 * Stores app settings by key in the app_settings preferences file. put picks the storage type from
 * the value, and each getter reads back one type with a fixed default.
 */
package com.jalmetro.common.utils

import android.content.Context
import com.google.gson.Gson
import com.jalmetro.common.BaseApplication

/**
 * 应用设置的存储（SharedPreferences）。基本类型按原类型存，其余对象存为 JSON，null 删除该键。
 */
object PrefsStore {
    private val gson = Gson()

    private val prefs get() = BaseApplication.getInstance().getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        // Any other type is stored as JSON text: a Double 1.5 is stored as the string "1.5", which
        // getObject can read back.
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, gson.toJson(value))
        }
        editor.apply()
    }

    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun getInt(key: String): Int = prefs.getInt(key, 0)

    /**
     * Null when the key is absent; otherwise the stored text is parsed as JSON into clazz.
     */
    fun <T> getObject(key: String, clazz: Class<T>): T? = prefs.getString(key, null)?.let { gson.fromJson(it, clazz) }
}
