/*
 * Drives a study panel. It puts a panel view into the parent container, walks a list of subjects
 * by index, plays original, horn and recorded audio through one lifecycle-bound player, and
 * records answers through a RecordManager. setData must run first: it stores the subjects and
 * calls showSubjectAt(0), which assigns the lateinit currentSubject that most methods read. Panel
 * taps come back through PanelEventHandler into the internal members here, and recording scores
 * come back through StudyResultListener. Because every sound goes through prepareAndPlay on the
 * same player, starting any non-empty sound resets the one in progress.
 */
package com.evtaza.hkclass.ui

import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.evtaza.hkclass.R
import com.evtaza.hkclass.entrity.PassEntity
import com.evtaza.hkclass.widget.LifeMediaPlayer
import com.evtaza.hkclass.widget.StudyPanelView
import com.jalmetro.common.extensions.CommonUtils
import com.jalmetro.common.utils.AudioPlayer
import com.jalmetro.common.utils.DensityUtils
import com.jalmetro.common.utils.MediaDirs
import com.jalmetro.common.utils.RecordManager

/**
 * 学习面板控制器：负责题目切换、原声/录音播放以及录音评分。
 */
class StudyPanelPresenter(
    parentView: ViewGroup,
    activity: FragmentActivity,
    submitListener: () -> Unit,
    onStartRecord: (onResult: (Boolean) -> Unit) -> Unit,
    onRecordResultListener: (Int, String, Int, String, Boolean, Int) -> Unit,
    onHornPlayerListener: (Boolean) -> Unit,
    onIndexChangedListener: (Int) -> Unit
) {

    companion object

    private val container: ViewGroup
    private val activity: FragmentActivity

    val onSubmit: () -> Unit

    /**
     * Receives a result callback. PanelEventHandler forwards the Boolean it gets to the panel as
     * the start-record outcome.
     */
    val onStartRecordListener: (onResult: (Boolean) -> Unit) -> Unit

    /**
     * Called by ScoreUpdateRunnable with score, record path, subject id, subject type,
     * last-subject flag and index.
     */
    val onRecordResultListener: (Int, String, Int, String, Boolean, Int) -> Unit

    private val onHornPlayerListener: (Boolean) -> Unit

    val onIndexChangedListener: (Int) -> Unit

    /**
     * Bound to the main looper. playFeedback uses it for its 800 ms delayed report.
     */
    val mainHandler: Handler

    /**
     * Registered as an observer of the activity lifecycle in init. release unregisters it before
     * stopping and releasing it.
     */
    var player: LifeMediaPlayer? = null
        private set

    var panel: StudyPanelView? = null
        private set

    var recordManager: RecordManager
        private set


    /**
     * Reading this before showSubjectAt has assigned it throws
     * UninitializedPropertyAccessException. That includes calls to toggleRecording or the page
     * handlers.
     */
    lateinit var currentSubject: PassEntity.Subject
    /**
     * This index can exceed getLastIndex(), because moveNext and showSubjectAt store it before any
     * range check.
     */
    internal var currentIndex = 0
    private var subjects: List<PassEntity.Subject>? = null
    /**
     * The path my-sound plays. It comes from stored learning data or from a recording scoring
     * above 60, and is "" when there is none.
     */
    internal var currentAudio: String? = null
    private var isUnitQuestion = false

    init {
        this.container = parentView
        this.activity = activity
        this.onSubmit = submitListener
        this.onStartRecordListener = onStartRecord
        this.onRecordResultListener = onRecordResultListener
        this.onHornPlayerListener = onHornPlayerListener
        this.onIndexChangedListener = onIndexChangedListener
        this.mainHandler = Handler(Looper.getMainLooper())

        // 初始化播放器并创立自身的生命周期观察者
        player = LifeMediaPlayer().also { it ->
            activity.lifecycle.addObserver(it)
        }
        // -1 is MATCH_PARENT, so the panel fills the container. Any views the container held are
        // removed first.
        panel = StudyPanelView(activity).also { view ->
            view.layoutParams = ViewGroup.LayoutParams(-1, -1)
            view.setOnStudyPanelClickListener(PanelEventHandler(this))
            container.removeAllViews()
            container.addView(view)
        }

        // Recording results go to a StudyResultListener wrapping this presenter. The message/state
        // callback ignores its arguments.
        this.recordManager = RecordManager().apply { setup(activity,StudyResultListener(this@StudyPanelPresenter)) { message, state ->
        } }
    }



    /**
     * Shows my-sound with its saved score only when the subject has learning data with non-empty
     * audio, and makes that audio current. Otherwise my-sound is hidden and currentAudio becomes
     * "".
     */
    private fun updateLearningState() {
        val hasAudio =
            currentSubject.learningData?.audio != null && !TextUtils.isEmpty(currentSubject.learningData?.audio)

        if (hasAudio &&
            currentSubject.learningData != null
        ) {
            panel?.setMySoundReady(true)
            panel?.setRecordScore(currentSubject.learningData!!.score)
            currentAudio = currentSubject.learningData!!.audio
        } else {
                panel?.setMySoundReady(false)
            currentAudio = "" // 跟旧逻辑一致，显式置空
        }
    }


    // 返回 101 表示选择题，其余返回 100
    private fun resolveQuestionType(subject: PassEntity.Subject): Int {
        // For example, "CHOICE_WORD" gives 101, while "READ_CHOICE" gives 100 because READ_
        // excludes it. Any type without CHOICE_ also gives 100.
        return if (!subject.subjectType.contains("READ_") && subject.subjectType.contains("CHOICE_")) 101 else 100
    }


    /**
     * A list of 5 gives 4 and an empty list gives -1. Before setData, the !! throws
     * NullPointerException.
     */
    internal fun getLastIndex(): Int = subjects!!.size - 1

    internal fun moveNext() {
        currentIndex++
        showSubjectAt(currentIndex)
    }

    fun getRemainingCount(): Int {
        if (subjects.isNullOrEmpty()) return -1
        // For example, 5 subjects at index 1 leaves 3. A null or empty list returns -1 instead.
        return getLastIndex() - currentIndex
    }


    internal fun isLastSubject(): Boolean = currentIndex == getLastIndex()



    /**
     * The player's listeners are cleared before stop and release, so the callbacks set by
     * prepareAndPlay no longer reach the panel. Then the recorder, wave animation and container
     * are torn down.
     */
    fun release() {
        player?.apply {
            setOnCompletionListener(null)
            setOnPreparedListener(null)
            setOnErrorListener(null)
            activity.lifecycle.removeObserver(this)
            stop()
            release()
        }
        recordManager.release()
        panel?.stopWave()
        container.removeAllViews()
    }

    fun pausePanel() {
        panel?.pauseWave()
    }

    fun resumePanel() {
        panel?.resumeWave()
    }

    fun toggleRecording() {
        // 停止所有播放
        player?.stop()
        panel?.stopMySoundPlayback()
        panel?.stopOriginalSoundIfPlaying()

        // The panel's own recording flag decides whether this call stops or starts recording.
        if (panel?.isRecording() == true) {
            recordManager.stopRecording()
        } else {
            // A new file per attempt under the music dir's speech folder, named by current millis
            // and subject id. The subject's answer is passed to the recorder after it starts.
            val path = "${MediaDirs.getMusicDir(activity)}/speech/${System.currentTimeMillis()}_${currentSubject.subjectId}_audio.wav"
            recordManager.startRecording(path)
            recordManager.setAnswer(currentSubject.answer)
        }
    }

    private fun showSubject(subject: PassEntity.Subject) {
        panel?.applySubject(resolveQuestionType(subject), subject)
        // question.audio 是字符串类型，空字符串视为没有音频
        panel?.setShowOriginSound(subject.audio != "")

    }

    /**
     * Type 100 subjects auto-play their audio on the origin bar and refresh learning state. Type
     * 101 subjects auto-play it through the horn. Empty audio just hides the matching control.
     */
    private fun updateSubjectView(subject: PassEntity.Subject) {
        val qType = resolveQuestionType(subject)
        if (qType == 100) {
            // 空字符串表示没有音频
            if (subject.audio.isEmpty()) {
                panel?.setShowOriginalSound(false)
            } else {
                panel?.setShowOriginalSound(true)
                playSubjectAudio(subject)
            }
            updateLearningState()
        } else {
            if (subject.audio.isEmpty()) {
                panel?.setRecordShow(false)
            } else {
                panel?.setRecordShow(true)
                playHornAudio(subject.audio)

            }
        }
    }

    private fun updateNavigation(index: Int) {
        // Unit-question sets never show the next-step control. Otherwise type 100 shows progress
        // and type 101 shows page buttons, both measured against getLastIndex().
        if (isUnitQuestion) {
            panel?.setShowNextStep(false)
        } else {
            val qType = resolveQuestionType(currentSubject)
            when (qType) {
                100 -> {
                    panel?.setShowNextStep(true)
                    panel?.setPageProgress(index, getLastIndex())
                }
                101 -> {
                    panel?.setShowNextStep(true)
                    panel?.updatePageButtons(index, getLastIndex())
                }
            }
        }
    }

    fun setData(data: PassEntity) {
        // 把数据统一交给 controller 处理并 showSubjectAt(0)
        subjects = data.details
        // These are substring tests on the category, so any category containing "UNIT_QUESTIO"
        // counts as a unit question.
        isUnitQuestion = data.category.contains("UNIT_QUESTIO")
        val isChoiceWord = data.category.contains("CHOICE_WORD")

        if (isChoiceWord) {
            // Choice-word sets shrink the container to 100dp converted to pixels, if it already
            // has layout params.
            container.layoutParams?.let { lp ->
                lp.height = DensityUtils.dp2px(100f)
            }
        }

        panel?.setHornTextVisible(isChoiceWord)
        setPanelFinished(isUnitQuestion)

        // 正常流程
        showSubjectAt(0)
    }

    fun showSubjectAt(index: Int) {
        // The index is stored before the checks. An out-of-range index is therefore kept while the
        // view still shows the previous subject.
        currentIndex = index

        // 空安全：如果 subjects 为空则直接返回，避免崩溃
        val subjectList = subjects
        if (subjectList == null || !CommonUtils.isNotEmpty(subjectList)) return

        if (currentIndex > subjectList.size - 1) return

        currentSubject = subjectList[currentIndex]

        // Order: subject content first, then navigation (reads currentSubject), then visibility
        // and auto-play.
        showSubject(currentSubject)
        updateNavigation(currentIndex)
        updateSubjectView(currentSubject)

        if (resolveQuestionType(currentSubject) == 100) {
            updateLearningState()
        }
    }

    /**
     * 播放原声示范
     * @param url  音频地址
     * @param isPreviewMode 是否是预览模式
     * @param onPlayerStatusChanged 播放状态回调
     */
    fun playOriginalSound(
        url: String,
        isPreviewMode: Boolean,
        onPlayerStatusChanged: (status: Int) -> Unit
    ) {
        // 停止我的录音播放
        panel?.stopMySoundPlayback()
        // 停止 panel 内原声播放
        panel?.stopOriginalSoundIfPlaying()
        // 停止 Horn 的按钮动画
        panel?.stopHornAnimation()

        // Status 1 is reported before preparation begins, and 0 on completion or error. Playback
        // itself starts inside prepareAndPlay once prepared.
        if (!isPreviewMode) {
            onPlayerStatusChanged(1)
            prepareAndPlay(
                url,
                onPrepared = { mp ->
                },
                onComplete = { mp ->
                    onPlayerStatusChanged(0)
                },
                onError = { mp, what, extra ->
                    onPlayerStatusChanged(0)
                    true
                })
        } else {
            // Preview mode plays nothing: it stops the player if it is playing and reports 0.
            if (player?.isPlaying == true) player?.stop()
            onPlayerStatusChanged(0)
        }
    }

    private fun setPanelFinished(finished: Boolean) {
        panel?.setFinished(finished)
    }

    fun playFeedback(
        isRight: Boolean,
        unitTest: Boolean,
        onPlayEndListener: (Boolean) -> Unit
    ) {
        // Unit tests play no sound. After 800 ms they report whether the current subject is the
        // last.
        if (unitTest) {
            mainHandler.postDelayed({
                onPlayEndListener(isLastSubject())
            }, 800L)
        } else {
            val rawRes = when {
                unitTest -> R.raw.good
                isRight -> R.raw.huidazhengque
                else -> R.raw.huidacuowu
            }
            AudioPlayer.instance.play(activity, rawRes) {
                // The next button appears only after a correct answer with subjects still
                // remaining. The listener is called either way.
                if (isRight && currentIndex < getLastIndex()) {
                    panel?.showNextButton()
                }
                onPlayEndListener(isLastSubject())
            }
        }
    }

    internal fun playHornAudio(audioUrl: String?) {
        // Animation starts and the horn is disabled only for a non-empty URL. Completion and error
        // re-enable it and report false to the horn listener.
        if (!TextUtils.isEmpty(audioUrl)) {
            panel?.startHornAnimation()
            panel?.setHornClick(false)
        }
        // A null URL is passed on as "".
        panel?.setHornVisibility(audioUrl ?: "")


        prepareAndPlay(
            audioUrl,
            onPrepared = {
                onHornPlayerListener(true)
            },
            onComplete = {
                panel?.stopHornAnimation()
                panel?.setHornClick(true)
                onHornPlayerListener(false)
            },
            onError = { _, _, _ ->
                panel?.stopHornAnimation()
                panel?.setHornClick(true)
                onHornPlayerListener(false)
                true
            })
    }

    internal fun playSubjectAudio(subject: PassEntity.Subject) {
        // 停止 My-Sound 播放
        panel?.stopMySoundPlayback()
        // The origin bar shows playing from prepared until completion or error. My-sound playback
        // is stopped first.
        prepareAndPlay(
            subject.audio, onPrepared = {
                panel?.setOriginBarIsplaying(true)
            }, onComplete = {
                panel?.setOriginBarIsplaying(false)
            }, onError = {_, _, _ ->
                panel?.setOriginBarIsplaying(false)
                true
            })
    }


    internal fun playRecordedAudio(path: String?) {
        //我的录音
        panel?.stopOriginalSoundIfPlaying()
        // Mirrors playSubjectAudio for the recording: original sound stops first, and the my-sound
        // playing flag follows prepared, completion and error.
        prepareAndPlay(
            path, onPrepared = { panel?.setMySoundPlaying(true) }, onComplete = {
                panel?.setMySoundPlaying(false)
            }, onError = { _, _, _ ->
                panel?.setMySoundPlaying(false)
                true
            })
    }

    private fun prepareAndPlay(
        audio: String?,
    onPrepared: MediaPlayer.OnPreparedListener,
        onComplete: MediaPlayer.OnCompletionListener,
        onError: MediaPlayer.OnErrorListener
    ){
        player?.apply {
            // This return is non-local from the inline apply, so a null or empty source exits
            // before reset and leaves the current playback untouched.
            if (TextUtils.isEmpty(audio)) return
            // reset returns the player to idle so it accepts a new data source after earlier
            // playback.
            reset()
            setDataSource(activity, Uri.parse(audio))
            // Playback starts only after the caller's onPrepared has run.
            setOnPreparedListener {
                onPrepared.onPrepared(it)
                it.start()
            }
            prepareAsync()
            setOnCompletionListener {
                onComplete.onCompletion(it)
            }

            setOnErrorListener { mp, what, extra ->
                onError.onError(mp, what, extra)
                true // 返回 true，表示错误被处理，不会回调到 MediaPlayer.OnCompletionListener
            }
        }
    }
}
