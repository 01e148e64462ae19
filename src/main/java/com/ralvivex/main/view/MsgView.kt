/*
 * Small red oval badge for a count, hidden when the count is zero or less.
 */
package com.ralvivex.main.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * 底部标签上的消息红点：数量为 0 时不显示。
 */
class MsgView(context: Context) : AppCompatTextView(context) {
    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        textSize = 5f
        background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.RED) }
        setMsg(0)
    }

    fun setMsg(count: Int) {
        text = if (count > 0) count.toString() else ""
        // Alpha hides the badge but keeps its layout space; for example 3 shows "3", while 0 or -1
        // shows nothing.
        alpha = if (count > 0) 1f else 0f
    }
}
