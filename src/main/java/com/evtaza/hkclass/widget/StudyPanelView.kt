/*
 * Builds a practice panel from view_study_panel and keeps a set of private flags that decide which
 * of its buttons are visible. Callers push state in through setters: the step flag, the subject
 * type, the page position and the finished flag. The page routines turn that state into visibility
 * for iv_pre, iv_next and btnComplete. toggleRecording switches the panel between its recording
 * and idle layouts. When recording stops, updateByLastType re-runs the last page routine with the
 * stored pageIndex and pageCount. Clicks are routed through listener objects that each receive
 * this view.
 */
package com.evtaza.hkclass.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtaza.hkclass.R
import com.evtaza.hkclass.entrity.PassEntity
import kotlinx.android.synthetic.main.view_study_panel.view.*

/**
 * 作业练习面板
 */

class StudyPanelView : ConstraintLayout {
    // Assigned directly or through setOnStudyPanelClickListener; stays null until a caller sets
    // it.
    var studyPanelClickListener: StudyPanelClickListener? = null

    // Read only when recording stops, to decide whether mIvListenOriginalSound reappears.
    // setShowOriginSound writes it without touching visibility.
    private var showOriginalSound = false
    private var finished = false
    private var recording = false
    private var mySoundReady = false
    // Starts at -1 until applySubject runs. In updateByLastType, 100 selects setPageProgress, 101
    // selects updateCompleteButton, and any other value, including -1, selects updatePageButtons.
    var lastSubjectType:Int = -1
    // Gates every show and hide helper for iv_pre and iv_next. While it is false those helpers do
    // nothing, so both buttons keep whatever visibility they last had.
    private var showNextStep = false
    // Both values stay -1 until a page routine stores them, so a recording stop before any page
    // update replays the routine with -1 and -1.
    private var pageIndex = -1
    private var pageCount = -1
    // Nullable, so stopMySoundPlayback compares it with == true rather than using it as a plain
    // condition.
    private var mySoundPlaying:Boolean? = false

    companion object{
        /**
         * Exposes two private flags as static methods taking the view; neither method changes any
         * state.
         */
        @JvmStatic
        fun isShowNextStep(view:StudyPanelView):Boolean{
            return view.showNextStep
        }

        @JvmStatic
        fun isMySoundReady(view:StudyPanelView):Boolean{
            return view.mySoundReady
        }
    }



    //设置完成状态
    fun setFinished(finished: Boolean) {
        resetPanel(finished)
    }

    // Clears the step, readiness and playback flags and hides group_view. recording,
    // lastSubjectType and the page position are left as they were.
    private fun resetPanel(finished: Boolean) {
        this.finished = finished
        showNextStep = false
        mySoundReady = false
        mySoundPlaying = false
        group_view.visibility = View.INVISIBLE
    }

    private fun hideNextButton() {
        if (showNextStep) {
            iv_next.visibility = View.INVISIBLE
        }
    }

    private fun hidePreButton() {
        if (showNextStep) {
            iv_pre.visibility = View.INVISIBLE
        }
    }

    private fun showPreButton() {
        if (showNextStep) {
            iv_pre.visibility = View.VISIBLE
        }
    }

    //切换录音状态
    @SuppressLint("UseCompatLoadingForDrawables")
    fun toggleRecording() {
        // A true flag means recording is in progress, so this branch is the stop path: it restores
        // the idle controls and then replays the stored page layout.
        if (recording) {
            ivRecord.setImageDrawable(context.getDrawable(R.drawable.btn_record))
            wlv?.stopAnim()
            wlv?.visibility = View.INVISIBLE
            if (showOriginalSound) {
                mIvListenOriginalSound.visibility = View.VISIBLE
            }
            ivMySound.visibility = View.VISIBLE
            updateByLastType()
        } else {
            ivRecord.setImageDrawable(context.getDrawable(R.drawable.icon_recording))
            wlv?.visibility = View.VISIBLE
            wlv?.startAnim()
            ivMySound.visibility = View.INVISIBLE
            mIvListenOriginalSound.visibility = View.INVISIBLE
            // The recording path hides group_next and btnComplete. Only btnComplete, plus iv_pre
            // and iv_next when showNextStep is true, are restored by updateByLastType when
            // recording stops.
            group_next.visibility = View.INVISIBLE
            btnComplete.visibility = View.INVISIBLE
        }
        // The flag flips after the UI changes, so each branch above sees the state from before the
        // toggle.
        recording = !recording
    }

    //根据上一类型更新界面
    private fun updateByLastType() {
       when(lastSubjectType){
            100 -> setPageProgress(pageIndex,pageCount)
            101 -> updateCompleteButton(pageIndex,pageCount)
            else -> updatePageButtons(pageIndex,pageCount)
        }
    }

    private fun InitClickListeners() {
        ivRecord.setOnClickListener(RecordClickListener(this))
        iv_horn.setOnClickListener(HornClickListener(this))
        ivMySound.setOnClickListener(MySoundClickListener(this))
        iv_pre.setOnClickListener(PrePageClickListener(this))
        iv_next.setOnClickListener(NextPageClickListener(this))
        btnComplete.setOnClickListener(CompleteClickListener(this))
        mIvListenOriginalSound.setOnClickListener(OriginalSoundClickListener(this))
    }

    fun InflateLayout(context: Context) {
        // attachToRoot is true, so the layout's children become children of this view. The
        // synthetic view fields used by InitClickListeners are only reachable after this inflate.
        LayoutInflater.from(context).inflate(R.layout.view_study_panel, this, true)
        InitClickListeners()
    }

    constructor(context: Context) : super(context) {
        InflateLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        InflateLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        InflateLayout(context)
    }

    interface StudyPanelClickListener {
        fun onHornClick(ivHorn: AudioAnimationView)
        fun onMySoundClick(ivMySound: MyRecordSoundView)
        fun onOriginalSoundClick(originalSound: ListenOriginalSoundView)
        fun onPageTurn(previous: Boolean)
        fun onRecordToggleConfirm(recording: Boolean, block: (Boolean) -> Unit)
        fun onCompleteClick()
    }

    // Changes only the flag and no views, so the next toggleRecording takes the branch chosen by
    // this value.
    fun setRecording(recording: Boolean) {
        this.recording = recording
    }

    fun isRecording() = recording

    fun resumeWave() {
        wlv.onResume()
    }

    fun setRecordClick(click: Boolean) {
        ivRecord.isClickable = click
    }

    fun setHornTextVisible(visible: Boolean) {
        if (visible) {
            tv_horn.visibility =  View.VISIBLE
        } else {
            tv_horn.visibility =  View.GONE
        }
    }

    fun setHornClick(click: Boolean) {
        iv_horn.isClickable = click
    }

    fun stopRecording() {
        // Forcing the flag to true makes toggleRecording always take the stop branch and end with
        // recording false, even if nothing was recording.
        recording = true
        toggleRecording()
    }

    fun setRecordShow(show: Boolean) {
        if (show) {
            cl_horn.visibility = View.VISIBLE
        } else {
            cl_horn.visibility = View.INVISIBLE
        }
    }

    /**
     * 设置下一步课程可用状态
     */
    fun setShowNextStep(show: Boolean) {
        showNextStep = show
        if (showNextStep) {
            group_next.visibility = View.VISIBLE
        } else {
            group_next.visibility = View.INVISIBLE
        }
    }

    fun setOnStudyPanelClickListener(callback: StudyPanelClickListener) {
        studyPanelClickListener = callback
    }

    fun setShowOriginSound(show: Boolean) {
        showOriginalSound = show
    }

    fun setOriginBarIsplaying(playing: Boolean) {
        mIvListenOriginalSound.setPlaying(playing)
    }

    fun stopOriginalSound() {
        mIvListenOriginalSound.reset()
    }

    fun pauseWave() {
        wlv.onPause()
    }

    fun stopMySoundPlayback() {
        // Playback is stopped only when the view is ready, marked as playing and actually playing.
        if (mySoundReady && mySoundPlaying == true) {
            if (ivMySound.isPlaying()) {
                ivMySound.stopPlaying()
            }
        }
    }

    fun stopOriginalSoundIfPlaying() {
        if (mIvListenOriginalSound.isPlaying()) {
            mIvListenOriginalSound.stopPlaying()
        }
    }

    fun stopHornAnimation() {
        iv_horn.stopPulse()
    }

    fun stopWave() {
        wlv.stopAnim()
    }

    fun setRecordScore(score: Int) {
        ivMySound.setRecordScore(score)
    }

    fun setMySoundPlaying(playing: Boolean) {
        // The flag is stored even when the view is not ready. Passing false stops nothing; it only
        // clears the flag.
        mySoundPlaying = playing
        if (mySoundReady) {
            if (playing) {
                ivMySound.startPlaying()
            }
        }
    }

    fun setMySoundReady(ready: Boolean) {
        // ivMySound.reset() runs before the flag is cleared, and only when readiness is being removed.
        if (!ready) {
            ivMySound.reset()
        }
        mySoundReady = ready
    }

    private fun updateCompleteButton(
        pageIndex: Int,
        pageCount: Int
    ) {
        this.pageIndex = pageIndex
        this.pageCount = pageCount
        btnComplete.visibility = View.INVISIBLE
        // Here the last page is the one whose index equals the count, for example index 3 with
        // count 3 shows btnComplete, while index 2 with count 3 hides it.
        if (pageIndex == pageCount) {
            btnComplete.visibility = View.VISIBLE
        } else {
            btnComplete.visibility = View.INVISIBLE
        }
    }

    fun setHornVisibility(audio: String) {
        if (TextUtils.isEmpty(audio)) {
            iv_horn.visibility = View.INVISIBLE
        }else{
            iv_horn.visibility = View.VISIBLE
        }
    }


    //更新上下页按钮的显示状态
    fun updatePageButtons(pageIndex: Int, pageCount: Int) {
        this.pageIndex = pageIndex
        this.pageCount = pageCount

        // The next button is hidden up front and never re-shown here, so this routine can only
        // hide iv_next.
        hideNextButton()
        when(pageIndex){
            // The 0 branch is matched before pageCount, so with index 0 and count 0 btnComplete
            // stays hidden.
            0 ->{
                hidePreButton()
                btnComplete.visibility = View.INVISIBLE
            }
            pageCount ->{
                showPreButton()
                hideNextButton()
                btnComplete.visibility = View.VISIBLE
            }
            else ->{
                showPreButton()
                btnComplete.visibility = View.INVISIBLE
            }

        }
    }

    fun setPageProgress(pageIndex: Int, pageCount: Int) {
        this.pageIndex = pageIndex
        this.pageCount = pageCount
        // A single page (index 0, count 0) is handled first, so it gets the last-page layout
        // rather than the first-page one. btnComplete is shown there unless finished is true.
        if (pageIndex == pageCount && pageCount == 0) {
            showPreButton()
            hideNextButton()
            if (finished) {
                btnComplete.visibility = View.INVISIBLE
            } else {
                btnComplete.visibility = View.VISIBLE
            }
        }else if (pageIndex == 0) {
            showNextButton()
            hidePreButton()
            btnComplete.visibility = View.INVISIBLE
        } else if (pageIndex == pageCount) {
            showPreButton()
            hideNextButton()
            if (finished) {
                btnComplete.visibility = View.INVISIBLE
            } else {
                btnComplete.visibility = View.VISIBLE
            }
        } else {
            showPreButton()
            showNextButton()
            btnComplete.visibility = View.INVISIBLE
        }
    }

    fun showNextButton() {
        if (showNextStep) {
            iv_next.visibility = View.VISIBLE
        }
    }

    fun setShowOriginalSound(show: Boolean) {
        if (show) {
            mIvListenOriginalSound.visibility = View.VISIBLE
        } else {
            mIvListenOriginalSound.visibility = View.INVISIBLE
        }
    }

    fun startHornAnimation() {
        iv_horn.startPulse()
    }


    fun setVolume(volume: Int) {
        wlv.setVolume(volume)
    }

    fun applySubject(questionType: Int, subject: PassEntity.Subject) {
            // Both flags are reset on every call, but group_next visibility is not changed here.
            showNextStep = false
            mySoundReady = false
            // The layout groups are reconfigured only when the type differs from the previous one.
            // With an unchanged type, cl_horn and group_read keep their current visibility.
            if (lastSubjectType != questionType) {
                if (questionType == 100) {
                     cl_horn.visibility = View.INVISIBLE
                     group_read.visibility = View.VISIBLE
                } else {
                     group_read.visibility = View.INVISIBLE
                     if(subject.audio != ""){
                         cl_horn.visibility = View.VISIBLE
                     }else{
                         cl_horn.visibility = View.INVISIBLE
                     }
                }
                lastSubjectType = questionType
            }
    }

}
