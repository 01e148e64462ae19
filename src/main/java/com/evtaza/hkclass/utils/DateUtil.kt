/*
 * Formats a duration as hours, minutes and seconds.
 */
package com.evtaza.hkclass.utils

/** 时间格式化 */
object DateUtil {
    /** 时长（毫秒）为“X小时X分X秒”，负数按 0 计。 */
    @JvmStatic
    fun getDateTimeStrByMillis(millis: Long): String {
        val seconds = maxOf(millis, 0L) / 1000
        // Example: 3725000 ms is 3725 s, giving 1小时2分5秒; hours are not capped at 24.
        return "${seconds / 3600}小时${seconds % 3600 / 60}分${seconds % 60}秒"
    }
}
