/*
 * Shows a teacher's evaluation of one booked lesson. The route parameters give the lesson-booking
 * id and the teacher id, and initData asks the presenter for both the evaluation and the teacher's
 * homepage. The homepage callback fills the avatar and name header. The evaluation callback picks
 * one of five fragments by booking type, stage-summary flag and feedback version, then places it
 * in the container. Both ids are lateinit strings set by initParams, which initView calls, so they
 * must be set before initData uses them; if reading them fails, the activity shows a toast and
 * finishes.
 */
package com.evtaza.hkclass.ui.user.teacher.evalute

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.evtaza.hkclass.R
import com.evtaza.hkclass.entrity.TeacherEvaluateEntity
import com.evtaza.hkclass.entrity.TeacherHomepageEntity
import com.evtaza.hkclass.ui.user.presenter.UserPresenterImpl
import com.evtaza.hkclass.ui.user.teacher.evalute2.ExperienceClassFragment2
import com.evtaza.hkclass.ui.user.teacher.evalute2.RegularClassFragment2
import com.evtaza.hkclass.ui.user.teacher.evalute2.StageFragment2
import com.evtaza.hkclass.ui.user.view.UserPresenter
import com.evtaza.hkclass.ui.user.view.UserView
import com.evtaza.hkclass.utils.ImageLoader
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.jalmetro.common.base.BaseMvpActivity
import kotlinx.android.synthetic.main.activity_teacher_evaluate.*

@Route(path = "/hk/teacher/evaluate")
class TeacherEvaluateActivity : BaseMvpActivity<UserPresenter, UserView>(), UserView {

    // Router-injected map under the key "params", from which both ids are read.
    @JvmField
    @Autowired(name = "params")
    var routeParams: Map<String, Any> = HashMap()
    // Kept as text because loadTeacherEvaluate takes strings; it is converted back with toInt for
    // the homepage request.
    private lateinit var mTeacherId: String
    private lateinit var mBookLessonId: String

    override fun initActivity(bundle: Bundle?) {
        QMUIStatusBarHelper.translucent(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_teacher_evaluate

    override fun createPresenter(): UserPresenter {
        return UserPresenterImpl(this)
    }

    override fun initData() {
        getPresenter()?.loadTeacherEvaluate(mBookLessonId, mTeacherId)
        // toInt throws NumberFormatException when the id text is not an Int, for example a value
        // such as 3000000000 that idText turned into a Long string. A missing id arrives here as
        // "0" and gives 0.
        getPresenter()?.loadTeacherHomepage(mTeacherId.toInt())
    }

    override fun initParams() {
        try {
            mBookLessonId = idText(routeParams["bookLessonId"])
            mTeacherId = idText(routeParams["teacherId"])
        } catch (e: Exception) {
            // Any failure while reading the ids shows a short toast and closes the screen.
            e.printStackTrace()
            ToastUtils.showShort("参数异常")
            finish()
        }
    }

    // Ids may arrive as numbers of any type (JSON gives doubles): 9001.0 is sent as "9001".
    private fun idText(id: Any?): String = if (id is Number) id.toLong().toString() else (id ?: "0").toString()

    override fun initView() {
        // Reads the route parameters during view setup so the lateinit ids are already set when
        // initData runs.
        initParams()
        statusBar.layoutParams.height = QMUIStatusBarHelper.getStatusbarHeight(this)
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        topbar.setTitle("外教点评")
    }

    override fun showTeacherHomepage(data: TeacherHomepageEntity) {
        showTeacherInfo(data)
    }

    override fun showTeacherEvaluate(data: TeacherEvaluateEntity) {
        showEvaluationFragment(data)
    }

    private fun showEvaluationFragment(evaluation: TeacherEvaluateEntity) {
        // The "试听课" booking type takes the first branch, and every other value takes the second.
        when (evaluation.bookType) {
            "试听课" -> {
                // feedBackVersion 0 selects the older fragment built from
                // assessmentLessonEvaluation, and 1 selects the newer one built from demoComment.
                // Any other version adds no fragment and leaves the container as it was.
                if (evaluation.feedBackVersion == 0) {//旧
                    // Looking up by tag first reuses a fragment the manager already holds, such as
                    // one restored after recreation, instead of building a new one; replace leaves
                    // such a fragment in place rather than adding it twice.
                    val fragment = supportFragmentManager.findFragmentByTag("ExperienceClassFragment")
                        ?: ExperienceClassFragment.newInstance(evaluation.assessmentLessonEvaluation)
                    // commit schedules the transaction, so the fragment is attached afterwards on
                    // the main thread, not during this call.
                    supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment, "ExperienceClassFragment").commit()
                } else if (evaluation.feedBackVersion == 1) {//新
                    val fragment = supportFragmentManager.findFragmentByTag("ExperienceClassFragment2")
                        ?: ExperienceClassFragment2.newInstance(evaluation.demoComment)
                    supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment, "ExperienceClassFragment2").commit()
                }
            }
            else -> {
                // A stage summary takes priority over the feedback version and shows
                // StageFragment2 with the stage comment, student name and routineEndNum.
                if (evaluation.stageSummary) {
                    val fragment = supportFragmentManager.findFragmentByTag("StageFragment2")
                        ?: StageFragment2.newInstance(evaluation.stageComment, evaluation.studentName, evaluation.routineEndNum)
                    supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment, "StageFragment2").commit()
                } else {
                    // Uses the same version rule as the first branch: 0 gives RegularClassFragment
                    // built from three separate fields, 1 gives RegularClassFragment2 built from
                    // regularComment, and any other value shows nothing.
                    if (evaluation.feedBackVersion == 0) {//旧
                        val fragment = supportFragmentManager.findFragmentByTag("RegularClassFragment")
                            ?: RegularClassFragment.newInstance(evaluation.todayStudy, evaluation.tchSuggestion, evaluation.tchWishes)
                        supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment, "RegularClassFragment").commit()
                    } else if (evaluation.feedBackVersion == 1) {//新
                        val fragment = supportFragmentManager.findFragmentByTag("RegularClassFragment2")
                            ?: RegularClassFragment2.newInstance(evaluation.regularComment)
                        supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment, "RegularClassFragment2").commit()
                    }
                }
            }
        }
    }

    // Fills only the header from the homepage entity. The synthetic view properties resolve
    // against the layout from getLayoutId.
    private fun showTeacherInfo(entity: TeacherHomepageEntity) {

        //加载头像
        ImageLoader.loadImage(this, entity.avatar, ivAvatar)
        //名字
        tvTeacherName.text = entity.teacherName
    }
}
