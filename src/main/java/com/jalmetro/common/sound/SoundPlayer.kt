package com.jalmetro.common.sound

import android.content.Context
import android.media.MediaPlayer

/**
 * Plays one sound at a time, from the app's assets or a URL. The callback is told when the sound
 * is ready (it returns true once it has started the player itself), when it ends, and on errors.
 */
class SoundPlayer {
    interface Callback {
        fun ready(mediaPlayer: MediaPlayer): Boolean
        fun completion()
        fun error()
    }

    private var player: MediaPlayer? = null

    /** Plays asset [name] from [startMs]. */
    fun loadAsset(context: Context, name: String, startMs: Int, callback: Callback) {
        play(startMs, callback) { mp ->
            context.assets.openFd(name).use { mp.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
        }
    }

    /** Plays the sound at [url] from [startMs]. */
    fun loadURL(context: Context, url: String, startMs: Int, callback: Callback) {
        play(startMs, callback) { mp -> mp.setDataSource(context, android.net.Uri.parse(url)) }
    }

    private fun play(startMs: Int, callback: Callback, source: (MediaPlayer) -> Unit) {
        clear()
        val mp = MediaPlayer()
        player = mp
        try {
            source(mp)
        } catch (e: Exception) {
            clear()
            callback.error()
            return
        }
        mp.setOnPreparedListener {
            if (startMs > 0) it.seekTo(startMs)
            if (!callback.ready(it)) it.start()
        }
        mp.setOnCompletionListener { callback.completion() }
        mp.setOnErrorListener { _, _, _ ->
            callback.error()
            true
        }
        mp.prepareAsync()
    }

    fun pause() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    fun resume() {
        player?.start()
    }

    fun clear() {
        player?.release()
        player = null
    }
}
