/*
 * Applies one recording evaluation: reads the overall score from the JSON, stores it on the
 * listener, shows or hides the panel's my-sound control, and reports the outcome through the
 * presenter's record-result callback.
 */
package com.evtaza.hkclass.ui

import com.jalmetro.common.extensions.CommonUtils
import org.json.JSONObject

internal class ScoreUpdateRunnable(
    private val task: StudyResultListener,
    private val resultJson: JSONObject?
) : Runnable {

    override fun run() {
        // A null JSON, a missing "result" object or any exception while reading all give a score
        // of 0.
        val score = try {
            val result = resultJson?.optJSONObject("result")
            result?.optInt("overall") ?: 0
        } catch (e: Exception) {
            0
        }
        task.state = score

        val controller = task.controller
        val recordPath = controller.recordManager.recordPath
        // Only a score above 60 with a non-empty record path makes the recording playable and
        // current. For example, 61 qualifies but exactly 60 hides it. The callback below fires in
        // both cases.
        if (task.state > 60 && recordPath != null && CommonUtils.isNotEmpty(recordPath)) {
            controller.panel?.setMySoundReady(true)
            controller.currentAudio = recordPath
            controller.panel?.setRecordScore(task.state)
        } else {
            controller.panel?.setMySoundReady(false)
        }
        // Arguments in order: score, record path ("" when null), subject id, subject type,
        // last-subject flag, current index.
        controller.onRecordResultListener(
            task.state,
            recordPath ?: "",
            controller.currentSubject.subjectId,
            controller.currentSubject.subjectType,
            controller.isLastSubject(),
            controller.currentIndex
        )
    }
}
