/*
 * Seven listeners, one for each study panel button. Each reads panel.studyPanelClickListener at
 * tap time, so when none is set a tap does nothing, and setting it later takes effect without
 * rebinding.
 */
package com.evtaza.hkclass.widget

import android.view.View
import kotlinx.android.synthetic.main.view_study_panel.view.*

// The study panel's buttons, each handing its tap to the panel's StudyPanelClickListener.

internal class RecordClickListener(private val panel: StudyPanelView) : View.OnClickListener {
    override fun onClick(v: View) {
        // The callback is told whether recording is on so it can confirm start or stop; the panel
        // toggles only if the callback answers true.
        panel.studyPanelClickListener?.onRecordToggleConfirm(panel.isRecording()) { ok ->
            if (ok) panel.toggleRecording()
        }
    }
}

internal class HornClickListener(private val panel: StudyPanelView) : View.OnClickListener {
    override fun onClick(v: View) {
        // Hands over the horn view itself.
        panel.studyPanelClickListener?.onHornClick(panel.iv_horn)
    }
}

internal class MySoundClickListener(private val panel: StudyPanelView) : View.OnClickListener {
    override fun onClick(v: View) {
        // The tap is dropped unless the panel reports my sound as ready.
        if (StudyPanelView.isMySoundReady(panel)) panel.studyPanelClickListener?.onMySoundClick(panel.ivMySound)
    }
}

internal class PrePageClickListener(private val panel: StudyPanelView) : View.OnClickListener {
    override fun onClick(v: View) {
        // true means the previous page; NextPageClickListener passes false.
        panel.studyPanelClickListener?.onPageTurn(true)
    }
}

internal class NextPageClickListener(private val panel: StudyPanelView) : View.OnClickListener {
    override fun onClick(v: View) {
        panel.studyPanelClickListener?.onPageTurn(false)
    }
}

internal class CompleteClickListener(private val panel: StudyPanelView) : View.OnClickListener {
    override fun onClick(v: View) {
        panel.studyPanelClickListener?.onCompleteClick()
    }
}

internal class OriginalSoundClickListener(private val panel: StudyPanelView) : View.OnClickListener {
    override fun onClick(v: View) {
        // Hands over the original-sound view.
        panel.studyPanelClickListener?.onOriginalSoundClick(panel.mIvListenOriginalSound)
    }
}
