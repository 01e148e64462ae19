/*
 * After each change, strips every UTF-16 surrogate char from the edited text and shows a short
 * toast when any were removed.
 */
package com.jalmetro.common.utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import com.jalmetro.common.widget.CustomToast

/**
 * 输入框不支持表情：输入的表情（基本平面以外的字符）被删去并提示。
 */
class ContextTextWatcher(private val context: Context) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s == null) return
        // Walks from the end so a deletion never shifts the indices still to be visited; e.g. "a"
        // followed by one emoji has length 3, so index 2 is deleted, then index 1.
        var i = s.length - 1
        var removed = false
        while (i >= 0) {
            if (Character.isSurrogate(s[i])) {
                s.delete(i, i + 1)
                removed = true
            }
            i--
        }
        if (removed) CustomToast.getInstance().showText(context, "暂不支持输入表情", Toast.LENGTH_SHORT)
    }
}
