package com.evtaza.hkclass.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * "My sound": plays the student's recording and shows its score. isPlaying() tells whether it
 * plays, reset() resets it (no recording), startPlaying() shows it playing, stopPlaying() stops that.
 */
class MyRecordSoundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setRecordScore(score: Int) {
        text = score.toString()
    }

    fun isPlaying(): Boolean = isSelected

    fun reset() {
        isSelected = false
        text = ""
    }

    fun startPlaying() {
        isSelected = true
    }

    fun stopPlaying() {
        isSelected = false
    }
}
