/*
 * Null-safe checks that are true only for non-null text of length above 0, or a non-null,
 * non-empty collection.
 */
package com.jalmetro.common.extensions

/** 非空判断。 */
object CommonUtils {
    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(list: Collection<*>?): Boolean = !list.isNullOrEmpty()
}
