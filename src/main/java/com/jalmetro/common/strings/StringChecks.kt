/*
 * True for any non-null text of length one or more, spaces included.
 */
package com.jalmetro.common.strings

object StringChecks {
    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()
}
