/*
 * Builds a recording dialog in code, with a horizontal voice-level bar above a status text.
 * Callers switch it between the recording and cancel states and push levels as they arrive.
 */
package com.ralvivex.main.view

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.ralvivex.main.R

/** Shows while a voice message is recorded: its state and the voice level. */
class AudioRecorderDialog(context: Context) : Dialog(context) {
    private val state = TextView(context)
    /**
     * Max 7 sets the level scale; a value above 7 fills the bar and one below 0 empties it.
     */
    private val level = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 7 }

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(level)
            addView(state)
        })
    }

    fun showRecordingDialog() {
        state.setText(R.string.rest_slide_up_cancel)
        level.visibility = android.view.View.VISIBLE
    }

    fun showCancelDialog() {
        state.setText(R.string.release_finger_cancel_send)
        // INVISIBLE rather than GONE keeps the bar's space, so the text does not move.
        level.visibility = android.view.View.INVISIBLE
    }

    fun updateVoiceLevel(value: Int) {
        level.progress = value
    }
}
