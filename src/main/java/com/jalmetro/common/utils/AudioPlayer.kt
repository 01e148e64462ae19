package com.jalmetro.common.utils

import android.content.Context
import android.media.MediaPlayer
import androidx.annotation.RawRes

/** Plays short raw sounds (answer feedback), one at a time; [play]'s callback runs when it ends. */
class AudioPlayer private constructor() {
    companion object {
        @JvmStatic
        val instance: AudioPlayer by lazy { AudioPlayer() }
    }

    private var player: MediaPlayer? = null

    fun play(context: Context, @RawRes res: Int, onEnd: () -> Unit) {
        player?.release()
        val mp = MediaPlayer.create(context, res)
        player = mp
        if (mp == null) { // the sound cannot be played: go on without it
            onEnd()
            return
        }
        mp.setOnCompletionListener {
            it.release()
            if (player === it) player = null
            onEnd()
        }
        mp.start()
    }
}
