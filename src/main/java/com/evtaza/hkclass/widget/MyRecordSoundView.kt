package com.evtaza.hkclass.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * "My sound": plays the student's recording and shows its score. b() tells whether it plays,
 * c() resets it (no recording), d() shows it playing, e() stops that.
 */
class MyRecordSoundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setRecordScore(score: Int) {
        text = score.toString()
    }

    fun b(): Boolean = isSelected

    fun c() {
        isSelected = false
        text = ""
    }

    fun d() {
        isSelected = true
    }

    fun e() {
        isSelected = false
    }
}
