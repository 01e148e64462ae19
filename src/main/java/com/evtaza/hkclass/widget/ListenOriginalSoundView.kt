package com.evtaza.hkclass.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The original-sound button; it shows as selected while the sound plays. isPlaying() tells whether it plays. */
class ListenOriginalSoundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun setPlaying(playing: Boolean) {
        isSelected = playing
    }

    fun isPlaying(): Boolean = isSelected

    /** Back to the idle state. */
    fun reset() = setPlaying(false)

    /** Stops the playing state. */
    fun stopPlaying() = setPlaying(false)
}
