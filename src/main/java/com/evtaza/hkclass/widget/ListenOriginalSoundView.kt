package com.evtaza.hkclass.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The original-sound button; it shows as selected while the sound plays. b() tells whether it plays. */
class ListenOriginalSoundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun setPlaying(playing: Boolean) {
        isSelected = playing
    }

    fun b(): Boolean = isSelected

    /** Back to the idle state. */
    fun c() = setPlaying(false)

    /** Stops the playing state. */
    fun d() = setPlaying(false)
}
