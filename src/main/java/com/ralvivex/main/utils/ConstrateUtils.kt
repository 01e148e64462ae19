/*
 * Copies server book lists into new mutable lists, so callers can edit them without touching the
 * source.
 */
package com.ralvivex.main.utils

import com.ralvivex.main.data.remote.api.Book

/**
 * 把服务端的书单转换为列表项（null 为空列表）。
 */
object ConstrateUtils {
    @JvmStatic
    fun getHomeBooks(books: List<Book>?): MutableList<Book> = books?.toMutableList() ?: ArrayList()

    @JvmStatic
    fun getAllMoreBooks(books: List<Book>?): MutableList<Book> = getHomeBooks(books)
}
