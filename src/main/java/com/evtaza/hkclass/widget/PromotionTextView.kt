/*
 * Text view that draws its text struck through.
 */
package com.evtaza.hkclass.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** 划线价：文字带删除线。 */
class PromotionTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        // OR adds the strike-through while keeping any flags already set on the paint.
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}
