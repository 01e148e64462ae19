package com.evtaza.hkclass.widget

import android.media.MediaPlayer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * A MediaPlayer that follows its owner's lifecycle: it pauses with the screen and is released
 * when the screen is destroyed. stop() may be called in any state.
 */
class LifeMediaPlayer : MediaPlayer(), LifecycleObserver {
    private var released = false

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        if (!released && isPlaying) pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        release()
    }

    override fun stop() {
        if (released) return
        try {
            super.stop()
        } catch (e: IllegalStateException) { // nothing was prepared: nothing to stop
        }
    }

    override fun isPlaying(): Boolean = !released && super.isPlaying()

    override fun release() {
        released = true
        super.release()
    }
}
