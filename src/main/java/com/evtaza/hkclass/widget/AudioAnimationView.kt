package com.evtaza.hkclass.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The horn: it pulses while its sound plays. startPulse() starts the pulse, stopPulse() stops it. */
class AudioAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private val pulse = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.4f).apply {
        duration = 400
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
    }

    fun startPulse() {
        pulse.start()
    }

    fun stopPulse() {
        pulse.cancel()
        alpha = 1f
    }
}
