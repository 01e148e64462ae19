/*
 * Routes each study-panel tap to the presenter it was built with. Taps can play the subject's
 * original audio, the horn audio or the saved recording, turn pages, or stop playback and submit.
 * It keeps no state of its own: index, subject and recorded audio all live on the presenter.
 */
package com.evtaza.hkclass.ui

import com.evtaza.hkclass.widget.AudioAnimationView
import com.evtaza.hkclass.widget.ListenOriginalSoundView
import com.evtaza.hkclass.widget.MyRecordSoundView
import com.evtaza.hkclass.widget.StudyPanelView
import com.jalmetro.common.extensions.CommonUtils

class PanelEventHandler internal constructor(
    private val owner: StudyPanelPresenter,
) : StudyPanelView.StudyPanelClickListener {
    override fun onOriginalSoundClick(view: ListenOriginalSoundView) {
        owner.playSubjectAudio(owner.currentSubject)
    }

    /**
     * The recording flag is not read. The decision is left to the presenter's start-record
     * callback, and the Boolean it reports goes straight back to the panel.
     */
    override fun onRecordToggleConfirm(recording: Boolean, onResult: (Boolean) -> Unit) {
            owner. onStartRecordListener { ok ->
                // 根据录音启动结果回调 UI
                onResult.invoke(ok)
            }
    }

    override fun onHornClick(view: AudioAnimationView) {
        owner.playHornAudio(owner.currentSubject.audio)
    }

    override fun onMySoundClick(view: MyRecordSoundView) {
        val audio = owner.currentAudio
        // A null or empty path does nothing. updateLearningState sets currentAudio to "" when
        // there is no stored recording, so in that case the tap is ignored.
        if (audio != null && CommonUtils.isNotEmpty(audio)) {
            owner.playRecordedAudio(audio)
        }
    }

    override fun onPageTurn(previous: Boolean) {
        if (previous) {
            // 上一题
            var indexTemp = owner.currentIndex
            // Going back from index 0 gives -1, so the index is pinned at 0 and neither the
            // listener nor the view is updated.
            indexTemp--
            if (indexTemp < 0) {
                owner.currentIndex = 0
                return
            }
            owner.currentIndex = indexTemp
            owner.onIndexChangedListener(owner.currentIndex)
            owner.showSubjectAt(owner.currentIndex)
        } else {
            // 下一题或提交
            if (owner.currentIndex > owner.getLastIndex()) {
                owner.currentIndex = owner.getLastIndex()
                return
            }
            // moveNext increments the index and calls showSubjectAt. That call leaves the view
            // unchanged when the new index is past the last subject.
            owner.moveNext()
            owner.onIndexChangedListener(owner.currentIndex)
        }
    }

    override fun onCompleteClick() {
        // The shared player is stopped only when it exists and is playing, then the presenter's
        // submit callback runs.
        val player = owner.player
        if (player != null && player.isPlaying) {
            player.stop()
        }
        owner.onSubmit()
    }
}
