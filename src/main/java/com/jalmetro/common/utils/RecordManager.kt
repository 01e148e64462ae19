package com.jalmetro.common.utils

import android.app.Activity
import com.xs.SingEngine
import com.xs.impl.ResultListener
import java.io.File

/**
 * Records a reading and has the speech engine score it. The engine reports through the
 * [ResultListener] given to [setup]; [onStatus] hears of failures (message, status).
 */
class RecordManager {
    companion object {
        const val STATUS_IDLE = 0
        const val STATUS_RECORDING = 1
    }

    private var engine: SingEngine? = null
    private var onStatus: ((String?, Int) -> Unit)? = null

    /** The file of the current or last recording. */
    var recordPath: String? = null
        private set

    @Volatile
    var status = STATUS_IDLE
        private set

    fun setup(activity: Activity, listener: ResultListener, onStatus: (String?, Int) -> Unit) {
        this.onStatus = onStatus
        engine = SingEngine.newInstance().apply {
            setListener(listener)
            setAudioErrorCallback { code -> onStatus("录音出错", code) }
        }
    }

    /** The text that the reading is scored against; set right after [startRecording]. */
    fun setAnswer(answer: String?) {
        engine?.setRefText(answer)
    }

    fun startRecording(path: String) {
        val e = engine ?: return
        File(path).parentFile?.mkdirs()
        recordPath = path
        e.setWavPath(path)
        status = STATUS_RECORDING
        e.start()
    }

    fun stopRecording() {
        if (status != STATUS_RECORDING) return
        status = STATUS_IDLE
        engine?.stop()
    }

    fun finishRecording() = stopRecording()

    fun release() {
        status = STATUS_IDLE
        engine?.delete()
        engine = null
    }
}
