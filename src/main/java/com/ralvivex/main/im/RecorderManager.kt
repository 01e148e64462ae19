package com.ralvivex.main.im

import com.jalmetro.common.BuglyAppLike
import com.jalmetro.common.sound.SoundRecorder
import java.io.File

/** The app's one voice recorder for messages; recordings go to the cache's record folder. */
class RecorderManager private constructor() {
    private val recorder = SoundRecorder(File(BuglyAppLike.getAppContext().cacheDir, "record"))

    fun startRecord(name: String, listener: SoundRecorder.RecordListener) = recorder.start(name, listener)

    fun stopRecord() = recorder.stop()

    fun cancelRecord() = recorder.cancel()

    companion object {
        private var instance: RecorderManager? = null

        @JvmStatic
        fun getInstance(): RecorderManager = instance ?: RecorderManager().also { instance = it }
    }
}
