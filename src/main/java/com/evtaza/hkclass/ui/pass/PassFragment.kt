/*
 * Runs one pass as a ViewPager2 of subjects that cannot be swiped, paired with a
 * StudyPanelPresenter that plays audio, records speech and reports scores. Each answer or
 * recording is stored in passResults under its subjectId. In unit-test mode, wrong subjects are
 * collected during the first round. When the last page is reached they are loaded into the pager
 * as a second round. Results go to the hosting PassActivityCallback once the feedback callback
 * reports true while onLastItem is set. Recording requires runtime permissions, which are routed
 * through PermissionsDispatcher-generated code.
 */
package com.evtaza.hkclass.ui.pass

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.evtaza.hkclass.R
import com.evtaza.hkclass.dialog.RecordScoreDialog
import com.evtaza.hkclass.dialog.StudyExitDialog
import com.evtaza.hkclass.entrity.PassEntity
import com.evtaza.hkclass.ui.StudyPanelPresenter
import com.evtaza.hkclass.ui.pass.adapter.PassViewPagerAdapter
import com.evtaza.hkclass.ui.pass.callback.BackPressHandler
import com.evtaza.hkclass.ui.pass.callback.PassActivityCallback
import com.evtaza.hkclass.utils.MasteryCalculator
import com.evtaza.hkclass.widget.SubjectAdapter
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.jalmetro.common.base.BaseFragment
import com.jalmetro.common.hk.net.SubmitPassResultReq
import com.jalmetro.common.permission.requestPermissions
import com.jalmetro.common.utils.OssUploader
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions
import java.io.File

/**
 * The annotation makes PermissionsDispatcher generate the
 * onRecordPermissionGrantedWithPermissionCheck and onRequestPermissionsResult(requestCode,
 * grantResults) extensions this class calls.
 */
@RuntimePermissions
class PassFragment : BaseFragment(), BackPressHandler {

    /**
     * Created in initStudyPanel during initView; onPause, onResume and onDestroyView all assume it
     * has already been assigned.
     */
    private lateinit var studyViewController: StudyPanelPresenter
    /**
     * Set only when the attached context implements PassActivityCallback; while null,
     * submitResults sends nothing.
     */
    private var host: PassActivityCallback? = null

    /**
     * Read from arguments in onCreate; most of the class dereferences it with !!, so the fragment
     * needs a non-null entity.
     */
    var passEntity: PassEntity? = null
    private var title: String? = null
    private var passType: String? = null

    /**
     * True when the category starts with "UNIT_QUEST"; this switches on auto-advance, error
     * collection, the retry round and the progress bars.
     */
    var unitTest = false
    /**
     * Initialised only in unit-test mode, so only unit-test paths may touch it.
     */
    lateinit var unitTestErrorList: MutableList<PassEntity.Subject>
    /**
     * Captured when the fragment is constructed; submitResults measures the elapsed time from
     * here.
     */
    private var startTime = System.currentTimeMillis()
    /**
     * Built at the end of initView; in unit-test mode refreshData later swaps its data for the
     * wrong-answer list.
     */
    private lateinit var passViewPagerAdapter: PassViewPagerAdapter
    //各题目的答题结果
    private var passResults: MutableMap<Int, SubmitPassResultReq.PassResult> = mutableMapOf()
    //单元测试的信息
    private var lastPageReached = false
    /**
     * Handed over by the adapter. The code invokes it with 2 after a wrong answer outside unit
     * tests, and with 0 or 1 from the panel's synchronize callback.
     */
    private var pageSelector: ((Int) -> Unit)? = null
    /**
     * The second-round entity of wrong subjects; it exists only when the error list was non-empty,
     * so every read of it is guarded by that check.
     */
    lateinit var tempPassEntity: PassEntity
    /**
     * Gates submission in unit tests. It is true only on the final item of the whole test,
     * counting the retry round when there is one.
     */
    private var onLastItem = false

    /**
     * Stored by the panel's record request; it is called with true after recording toggles, or
     * with false when permission is denied.
     */
    private lateinit var recordResultCallback: (Boolean) -> (Unit)

    /**
     * Exposes private members to outside callers such as ScoreRecordCallback. newInstance stores
     * the entity and title under the same keys that onCreate reads.
     */
    companion object FACTORY {
        // The score dialog's callback (ScoreRecordCallback) drives the unit test through these.
        @JvmStatic
        fun handlePageSelected(fragment: PassFragment, position: Int) = fragment.updateLastItemState(position)

        @JvmStatic
        fun onNextRequested(fragment: PassFragment) = fragment.goToNextPage()

        @JvmStatic
        fun isOnLastItem(fragment: PassFragment) = fragment.onLastItem

        @JvmStatic
        fun onSubmitRequested(fragment: PassFragment) = fragment.submitResults()

        fun newInstance(passEntity: PassEntity, title: String): Fragment = PassFragment().apply {
            arguments = Bundle().apply {
                putParcelable("pass_data", passEntity)
                putString("pass_title", title)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pass
    }

    override fun initData() {
    }

    /**
     * FLAG_FULLSCREEN is added to the host activity's window, so it affects the whole activity,
     * not just this fragment.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        arguments?.let {
            passEntity = it.getParcelable("pass_data")
            title = it.getString("pass_title")
            passType = it.getString("pass_type")
        }

        val window = requireActivity().window
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Unregistering stops page callbacks from reaching the released presenter; clearing
     * passResults discards any answers that were never submitted.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        studyViewController.release()
        requireView().findViewById<ViewPager2>(R.id.vp_content).unregisterOnPageChangeCallback(pageChangeCallback)
        passResults.clear()
    }

    override fun onDetach() {
        super.onDetach()
        host = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is PassActivityCallback){
            host = context
        }
    }

    //视图
    private fun applyViewTypes() {
        // Does nothing when there is no entity or no subjects; otherwise it sets each subject's
        // viewType from the pass category, which the adapter uses.
        if(passEntity == null ||passEntity!!.details == null||passEntity!!.details.isEmpty()){
            return
        }
        for (subject in passEntity!!.details) {
            when (passEntity?.category) {
                "UNIT_QUESTIONS", "LESSON_QUESTIONS" -> {
                    // Example: in a "UNIT_QUESTIONS" pass, subject type "READ_WORD" gets 2 and
                    // "CHOICE_WORD" gets 3. Outside these two categories, choice categories give 1
                    // and everything else gives 0.
                    subject.viewType = if (subject.subjectType.startsWith("READ_")) 2 else 3
                }

                "CHOICE_SENTENCE","CHOICE_WORD" -> subject.viewType = 1
                "READ_SENTENCE", "READ_WORD" -> subject.viewType = 0
                else -> subject.viewType = 0
            }
        }
    }

    override fun initView(view: View) {
        // 应用状态栏高度
        requireView().findViewById<ConstraintLayout>(R.id.clTitle).setPadding(
            requireView().findViewById<ConstraintLayout>(R.id.clTitle).paddingLeft,
            QMUIStatusBarHelper.getStatusbarHeight(requireContext()),
            requireView().findViewById<ConstraintLayout>(R.id.clTitle).paddingRight,
            requireView().findViewById<ConstraintLayout>(R.id.clTitle).paddingBottom
        )
        // View types must be set before the adapter is built from the same subject list.
        applyViewTypes()
        // Example: category "UNIT_QUESTIONS" gives true, while "LESSON_QUESTIONS" or a null
        // category gives false.
        unitTest = passEntity != null && passEntity?.category!=null&&passEntity?.category!!.startsWith("UNIT_QUEST")
        requireView().findViewById<TextView>(R.id.tvTitle).text = title
        if (unitTest){
            unitTestErrorList = ArrayList<PassEntity.Subject>()
            requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
            // One progress step per subject; pageChangeCallback sets the progress to position + 1.
            requireView().findViewById<ProgressBar>(R.id.progress).max = passEntity!!.details.size
        }else{
            requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.INVISIBLE
        }
        requireView().findViewById<ViewPager2>(R.id.vp_content).apply {
            // With an item cache size of 0 and prefetch turned off, the inner RecyclerView neither
            // keeps nor pre-builds pages away from the one on screen.
            offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
            (requireView().findViewById<ViewPager2>(R.id.vp_content).getChildAt(0) as RecyclerView).setItemViewCacheSize(0)

            (requireView().findViewById<ViewPager2>(R.id.vp_content).getChildAt(0) as RecyclerView).layoutManager?.apply {
                isItemPrefetchEnabled = false // 禁用预取视图
            }

        }

        requireView().findViewById<ViewPager2>(R.id.vp_content)
            .registerOnPageChangeCallback(pageChangeCallback)

        // The back icon goes through the same exit check as onBackPressClicked and finishes the
        // activity only when that check allows it.
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener({
                this.onBackPressClicked { shouldExit ->
                    if (shouldExit) {
                        requireActivity().finish()
                    }
                }
        })

        // The presenter is created before the adapter, because the adapter's callbacks call into
        // studyViewController.
        initStudyPanel()

        // The three lambdas handle an answer result, receive the page selector, and play a
        // subject's original sound through the presenter.
        passViewPagerAdapter = PassViewPagerAdapter(requireContext(),
            passEntity!!.details,
            unitTest,
            {
                adapter: SubjectAdapter,
                position: Int,
                subject: PassEntity.Subject,
                isRight: Boolean,
                totalSize: Int,
                errorCount: Int ->
                //播放结果对应的音效
                studyViewController.playFeedback(isRight, unitTest, {
                    // Runs after the feedback sound. In a unit test, a wrong answer advances the
                    // page and is remembered; outside a unit test it asks the page for view 2. A
                    // right answer is marked on the adapter, and unit tests also advance.
                    if (!isRight) {
                        if (unitTest) {
                            //单元测试 跳转到下一页，记录错题
                            goToNextPage()
                            // Errors are collected only in the first round, so a wrong answer
                            // during the retry round is not queued again.
                            if (!lastPageReached) {
                                unitTestErrorList.add(subject)
                            }
                        } else {
                            pageSelector?.invoke(2)
                        }
                    } else {
                        adapter.markRight()
                        if (unitTest) {
                            //单元测试自动跳到下一页
                            goToNextPage()
                        }
                    }

                    //记录答题状态
                    if (unitTest) {
                        // A repeat answer, as in the retry round, updates the stored result in
                        // place. Example: a stored rightCount of 2 followed by a right answer
                        // gives 3, and the degree is recomputed from 3; a wrong answer raises only
                        // errorCount.
                        if (passResults.keys.contains(subject.subjectId) && passResults[subject.subjectId] != null) {
                            passResults[subject.subjectId]!!.apply {
                                if (isRight) {
                                    rightCount += 1
                                    masteredDegree = MasteryCalculator.degreeForCount(rightCount)
                                } else {
                                    this.errorCount += 1
                                    masteredDegree = MasteryCalculator.degreeForCount(rightCount)
                                }
                            }.apply {
                                passResults[subject.subjectId] = this
                            }
                        } else {
                            // First result for a subject. Example: totalSize 3 with errorCount 1
                            // stores rightCount 2 and degreeForCount(2).
                            passResults[subject.subjectId] = SubmitPassResultReq.PassResult(
                                "",
                                errorCount,
                                MasteryCalculator.degreeForCount(totalSize - errorCount),
                                totalSize - errorCount,
                                0, subject.subjectId, subject.subjectType, ""
                            )
                        }
                        // The last-item state is updated for the answered position before deciding
                        // whether to submit.
                        updateLastItemState(position)
                        if (it && onLastItem) {
                            submitResults()
                        }
                    } else {
                        // Outside unit tests, each answer replaces the subject's previous result.
                        passResults[subject.subjectId] = SubmitPassResultReq.PassResult(
                            "",
                            errorCount,
                            MasteryCalculator.degreeForCount(totalSize - errorCount),
                            totalSize - errorCount,
                            0,
                            subject.subjectId,
                            subject.subjectType,
                            ""
                        )
                    }
                }
                )
            },
            {
                pageSelector = it
            }, { url: String, isPreviewMode: Boolean, playListener: (Int) -> Unit ->
                studyViewController.playOriginalSound(
                    url, isPreviewMode, playListener
                )
            })
        // Pages therefore change only through setCurrentItem calls in this class and the
        // presenter.
        requireView().findViewById<ViewPager2>(R.id.vp_content).isUserInputEnabled =
            false  // 禁用左右滑动手势
        requireView().findViewById<ViewPager2>(R.id.vp_content).adapter = passViewPagerAdapter
    }

    /**
     * Does nothing on the last index. The bound is the first-round subject count: with 5 subjects,
     * position 3 moves to 4 and position 4 stays where it is.
     */
    private fun goToNextPage() {
        val nextPage = requireView().findViewById<ViewPager2>(R.id.vp_content).currentItem + 1
        if(nextPage<=(passEntity!!.details.size-1)){
            requireView().findViewById<ViewPager2>(R.id.vp_content).setCurrentItem(nextPage,false)
        }

    }

    /**
     * Example with 5 subjects and 2 wrong: answering position 4 starts the retry round, and
     * afterwards onLastItem is true only at position 1. With no wrong answers, reaching position 4
     * sets onLastItem at once, and every later call keeps it true.
     */
    private fun updateLastItemState(position: Int) {
        if (!lastPageReached) {
            if (position == passEntity!!.details.size - 1) {
                lastPageReached = true
                //已到最后一页 生成单元错题
                if (unitTestErrorList.isNotEmpty()) {
                    onLastItem = false

                    // The new entity takes the same unitTestErrorList instance that the adapter
                    // receives below.
                    tempPassEntity = PassEntity(
                        passEntity!!.bookLessonId,
                        passEntity!!.category,
                        unitTestErrorList ,
                        passEntity!!.part
                    )
                    // The second bar covers both rounds. Example: 5 subjects with 2 errors gives a
                    // max of 7.
                    requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                    requireView().findViewById<ProgressBar>(R.id.progress_second).apply {
                        visibility = View.VISIBLE
                        max = tempPassEntity.details.size + passEntity!!.details.size
                    }
                    // showEntity gives the presenter the new entity and jumps back to page 0.
                    showEntity(tempPassEntity)
                    //替换ViewPager数据源
                    passViewPagerAdapter.refreshData(unitTestErrorList)
                } else {
                    lastPageReached = true
                    onLastItem = true
                }
            } else {
                onLastItem = false
            }
        } else {
            onLastItem = if (unitTestErrorList.isNotEmpty()) {
                position == tempPassEntity.details.size - 1
            } else {
                true
            }
        }

    }

    /**
     * Duration is in whole seconds through integer division, so 95,400 ms becomes 95.
     */
    private fun submitResults() {
        val duration = (System.currentTimeMillis() - startTime) / 1000
        host?.submitPassResult(passResults,
            duration
        )
    }

    //初始化面板
    private fun initStudyPanel() {
        // The presenter's callbacks are, in order: submit, request recording, score result,
        // synchronize toggle, and jump to position.
        studyViewController = StudyPanelPresenter(requireView().findViewById<FrameLayout>(R.id.fl_controller),
            requireActivity(),
            {
                submitResults()
            },
            {
                recordResultCallback = it
                // After the prompt is granted, the generated WithPermissionCheck call checks again
                // and ends in onRecordPermissionGranted or in one of the denial handlers.
                requireContext().requestPermissions(
                    arrayOf(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    resources.getString(R.string.app_permission_voice),
                    {
                        onRecordPermissionGrantedWithPermissionCheck()
                    }
                )
            }
            , { score, path, subjectId, subjectType, unitTest, index ->
                val file = File(path)
                // The upload runs on whatever thread invokes this callback, and the returned URL
                // is stored in the result.
                val audioUrl = OssUploader.uploadFile(file.name,
                    file.absolutePath)

                // Recording results always carry rightCount 0 and errorCount 0, with the degree
                // taken from the score. They overwrite any earlier answer result for the subject.
                val masteredDegree = MasteryCalculator.degreeForScore(score)
                val rightCount = 0
                val passResult = SubmitPassResultReq.PassResult(
                    audioUrl,
                    0,
                    masteredDegree,
                    rightCount,
                    score,
                    subjectId,
                    subjectType,
                    ""
                )
                passResults[subjectId] = passResult
                // No score dialog is shown when the fragment is no longer attached, but the result
                // is still kept.
                if(activity!=null) {
                    //提示分数的dialog
                    RecordScoreDialog(
                        requireActivity(), passResult.score
                    ).apply {
                        // The listener receives this fragment, the index and the unit-test flag,
                        // and moves the test on through the FACTORY functions.
                        setScoreListener(ScoreRecordCallback(
                            this@PassFragment, index, unitTest
                        ))
                    }.show(childFragmentManager, "score")
                }
            }, { synchronize ->
                pageSelector?.invoke(if (synchronize) {
                    // A synchronize value of true selects view 0, and false selects view 1.
                    0
                } else 1)
            },
            { position ->
                requireView().findViewById<ViewPager2>(R.id.vp_content).setCurrentItem(position,false)
            })
        // The first round always starts from the entity passed in the arguments.
        showEntity(passEntity!!)
    }

    /**
     * The presenter's data and the pager's position are reset together, so both start from the
     * entity's first subject.
     */
    private fun showEntity(entity: PassEntity) {
        studyViewController.setData(entity)
        //总是显示第一题
        requireView().findViewById<ViewPager2>(R.id.vp_content).setCurrentItem(0, false)

    }


    //权限部分
    @OnShowRationale(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * The request proceeds straight away, without showing any rationale UI first.
     */
    fun proceedPermissionRequest(request: PermissionRequest) {
        request.proceed()
    }

    @OnPermissionDenied(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Reports failure to the presenter's callback before the toast appears.
     */
    fun showRecordPermissionDenied() {
        recordResultCallback(false)
        ToastUtils.showShort("该功能需要给予录音权限，目前没有录音权限")
    }

    @OnNeverAskAgain(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Shown when the user has chosen never to be asked again; the dialog cannot be cancelled, so
     * one of its two buttons must be pressed.
     */
    fun showPermissionRationale() {
        AlertDialog.Builder(requireContext()).setTitle("提示")
            .setCancelable(false)
            .setMessage(
                "如果要是用此功能必须要同意：\n android.permission.RECORD_AUDIO：录音权限" +
                        "\nandroid.permission.READ_EXTERNAL_STORAGE：读写手机内容存卡权限" +
                        "此权限"
            )
            .setNegativeButton(
                "取消",
                DismissDialogClickListener.DISMISS_LISTENER
            )
            .setPositiveButton(
                "去设置",
                ExitAppDialogClickListener.EXIT_APP_LISTENER
            )
            .create()
            .show()
    }


    /**
     * Pausing the panel along with the fragment, and resuming it in onResume, keeps the
     * presenter's lifecycle matched to the fragment's.
     */
    override fun onPause() {
        super.onPause()
        studyViewController.pausePanel()
    }

    override fun onResume() {
        super.onResume()
        studyViewController.resumePanel()
    }

    /**
     * Forwards the result to the generated extension, which sends it to the annotated handlers.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @NeedsPermission(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Recording starts before the callback learns that permission was granted.
     */
    fun onRecordPermissionGranted() {
        studyViewController.toggleRecording()
        recordResultCallback(true)

    }


    /**
     * During the retry round the second bar is offset by the first-round count. Example: 5
     * subjects, retry position 0 sets progress 6 of 7. Every page change also tells the presenter
     * which subject is showing.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if(unitTest){
                if(lastPageReached){
                    requireView().findViewById<ProgressBar>(R.id.progress_second).setProgress(position+1+passEntity!!.details.size)
                }
                requireView().findViewById<ProgressBar>(R.id.progress).setProgress(position+1)
            }
            studyViewController.showSubjectAt(position)
        }
    }

    /**
     * A remaining count of -1 exits without asking. Any other count opens StudyExitDialog with
     * that count and passes the user's choice to backListener.
     */
    override fun onBackPressClicked(backListener: (Boolean) -> Unit) {
        if(studyViewController.getRemainingCount()==-1){
            backListener(true)
        }else{
            StudyExitDialog(
                studyViewController.getRemainingCount(),
                { backListener(it) },
                {},
                {},
                {}).show(requireFragmentManager(), "StudyExitDialog")
        }

    }
}
