package com.ralvivex.main.utils

/**
 * 会员类型（服务端的数字字符串）。
 */
object UserTypeUtils {
    @JvmStatic
    fun isNotEmpty(type: String?): Boolean = !type.isNullOrEmpty()

    /** The type as a number; a type that is no number is 0 (no member). */
    @JvmStatic
    fun toInt(type: String?): Int = type?.toIntOrNull() ?: 0
}
