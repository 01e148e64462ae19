package com.jalmetro.common.sound

import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.io.File

/**
 * Records the microphone as AMR into files of [dir], one at a time; the listener hears of it on
 * the main thread: the start, the voice level (1-7) every 100 ms, an error, or the end with the
 * file and its length in ms.
 */
class SoundRecorder(private val dir: File) {
    interface RecordListener {
        fun start()
        fun progress(time: Long, value: Int)
        fun error(errorCode: Int)
        fun end(path: String, length: Int)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var recorder: MediaRecorder? = null
    private var listener: RecordListener? = null
    private var file: File? = null
    private var startedAt = 0L

    private val tick = object : Runnable {
        override fun run() {
            val r = recorder ?: return
            listener?.progress(elapsed(), 1 + 6 * r.maxAmplitude / 32767)
            handler.postDelayed(this, 100)
        }
    }

    private fun elapsed() = SystemClock.elapsedRealtime() - startedAt

    fun start(name: String, listener: RecordListener) {
        cancel()
        dir.mkdirs()
        val out = File(dir, name)
        file = out
        try {
            recorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
                setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                setOutputFile(out.path)
                prepare()
                start()
            }
        } catch (e: Exception) {
            release()
            listener.error(ERROR_START)
            return
        }
        this.listener = listener
        startedAt = SystemClock.elapsedRealtime()
        listener.start()
        handler.post(tick)
    }

    /** Ends the recording and hands on its file. */
    fun stop() {
        val l = listener ?: return
        val length = elapsed().toInt()
        release()
        l.end(file!!.path, length)
    }

    /** Ends the recording, if one runs, and deletes the last file. */
    fun cancel() {
        release()
        file?.delete()
    }

    private fun release() {
        handler.removeCallbacks(tick)
        try {
            recorder?.stop()
        } catch (e: RuntimeException) { // stopped before any sound was taken
        }
        recorder?.release()
        recorder = null
        listener = null
    }

    companion object {
        const val ERROR_START = 1
    }
}
