/*
 * Turns a millisecond timestamp plus a weekday label from the caller into short display text,
 * either as one string or split into a date part and a time part. Both methods read month and day
 * from a Calendar and hour and minute from a SimpleDateFormat, both in the default time zone. A
 * timestamp of zero or less gives empty output instead of a date.
 */
package com.jalmetro.common.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 时间格式化工具
 */
object DateFormatter {
    @JvmStatic
    val instance get() = this
    
    /**
     * 格式化时间为 "03.07 周二 10:00" 格式
     * 
     * @param timeMillis 时间戳（毫秒）
     * @param week 星期文本（如"周二"）
     * @return 格式化后的日期字符串
     */
    fun formatDateTime(timeMillis: Long, week: String): String {
        // Example: month index 2, day 7, time 10:00 and week 周二 give "03.07 周二 10:00".
        if (timeMillis <= 0) return ""
        val calendar = Calendar.getInstance()
        calendar.time = Date(timeMillis)
        // Calendar.MONTH is zero-based, so 1 is added before padding.
        val monthDay = padTwoDigits(calendar[Calendar.MONTH] + 1) + "." + 
                      padTwoDigits(calendar[Calendar.DAY_OF_MONTH])
        val timeSdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        val timeText = timeSdf.format(Date(timeMillis))
        return "$monthDay $week $timeText"
    }
    
    /**
     * 格式化时间为数组 [日期, 时间]
     * 
     * @param timeMillis 时间戳（毫秒）
     * @param week 星期文本
     * @return 包含[日期, 时间]的字符串数组
     */
    fun formatDateTimeParts(timeMillis: Long, week: String): Array<String> {
        // Index 0 holds month.day followed by the week text, and index 1 holds HH:mm; both stay
        // empty when the timestamp is zero or less.
        val result = arrayOf("", "")
        if (timeMillis <= 0) return result
        val calendar = Calendar.getInstance()
        calendar.time = Date(timeMillis)
        val monthDay = padTwoDigits(calendar[Calendar.MONTH] + 1) + "." + 
                      padTwoDigits(calendar[Calendar.DAY_OF_MONTH])
        val timeSdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        val timeText = timeSdf.format(Date(timeMillis))
        result[0] = "$monthDay $week"
        result[1] = timeText
        return result
    }
    
    /**
     * 补零操作
     */
    private fun padTwoDigits(value: Int): String =
        if (value in 1..9) "0$value" else value.toString()
}
