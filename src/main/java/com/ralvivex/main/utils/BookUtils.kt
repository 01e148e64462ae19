package com.ralvivex.main.utils

import com.ralvivex.main.data.remote.api.Book

/**
 * 绘本列表的占位数据：id 为 0 的书只占位置，点击不打开详情。
 */
object BookUtils {
    @JvmStatic
    fun getBookListInfos(count: Int): List<Book> = List(count) { Book(0, "", null) }

    @JvmStatic
    fun getSeriesInfos(count: Int): List<Book> = List(count) { Book(0, "", null) }

    /** Whether the text is a number: digits, with at most one decimal point between digits. */
    @JvmStatic
    fun isDigits(text: String): Boolean = text.matches(Regex("\\d+(\\.\\d+)?"))
}
