/*
 * Shows one course's detail screen, opened through the route path below. The route's params map is
 * injected first, then the lesson id and part are read from it. The presenter loads the course
 * with them and calls showDetail, which fills the cover, name, part, time and a list of study
 * modules. Tapping a module opens the pass screen with REQUEST_CODE_VOCAB. Returning from that
 * screen reloads the course, so the list is refreshed.
 */
package com.evtaza.hkclass.ui.study

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.evtaza.hkclass.R
import com.evtaza.hkclass.ui.study.a.CourseDetailPresenter
import com.evtaza.hkclass.ui.study.a.CourseDetailView
import com.evtaza.hkclass.ui.study.adapter.CoursePassAdapter
import com.evtaza.hkclass.ui.study.presenter.CourseDetailPresenterImpl
import com.evtaza.hkclass.utils.ImageLoader
import com.jalmetro.common.base.BaseMvpActivity
import com.jalmetro.common.inject.RouterInjector
import com.jalmetro.common.entry.CourseDetailEntity
import com.jalmetro.common.route.RouteNavigator

@Route(path = "/hk/study/courseDetail")
class CourseDetailActivity: BaseMvpActivity<CourseDetailPresenter, CourseDetailView>(), CourseDetailView {

    /**
     * Filled by RouterInjector.inject in initData; the empty default means missing keys fall back
     * to "0" when parsed.
     */
    @Autowired(name = "params")
    @JvmField
    var params: Map<String, Any?> = HashMap()

    companion object {
        // Ties results from the module screen opened in setupPassList to the reload in
        // onActivityResult.
        private const val REQUEST_CODE_VOCAB = 101
    }

    private lateinit var mCourseId: String
    private lateinit var mPart: String
    private var teacherId: String? = null

    override fun getLayoutId(): Int = R.layout.activity_course_detail

    /**
     * Any failure while reading params, such as a ClassCastException for a non-String value, shows
     * a toast and closes the screen.
     */
    override fun parseParams() {
        try {
            courseIdFromParams()
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("参数异常")
            finish()
        }
    }

    private fun courseIdFromParams() {
        // The Elvis default covers only a missing or null key; a value such as the Int 5 still
        // fails the String cast.
        mCourseId = (params["bookLessonId"] ?: "0") as String
        // 章节
        mPart = (params["part"] ?: "0") as String
    }

    override fun startFetchData() {
        // No request is made while the presenter is null; mCourseId and mPart must already be
        // parsed.
        mPresenter?.showCourseInfo(mCourseId, mPart)
    }

    override fun initView() {
        initBackButton()
    }

    private fun initBackButton() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Injection must come before parseParams, otherwise params is still empty and both values
        // become "0".
        RouterInjector.inject(this)
        parseParams()
    }

    override fun createPresenter(): CourseDetailPresenter = CourseDetailPresenterImpl(this)

    override fun showDetail(result: CourseDetailEntity) {
        renderDetail(result)
    }

    private fun renderDetail(result: CourseDetailEntity) {
        teacherId = result.teacherId.toString()
        val ivCover = findViewById<ImageView>(R.id.ivCover)
        ImageLoader.load(this@CourseDetailActivity, ivCover, result.poster)
        // 课程名称
        val tvCourseName = findViewById<TextView>(R.id.tvCourseName)
        tvCourseName.text = result.lessonName
        // 上课章节
        val tvCourseStatus = findViewById<TextView>(R.id.tvCourseStatus)
        // The part shown comes from the route params, not from the loaded entity.
        tvCourseStatus.text = mPart
        // 上课时间
        val tvTime = findViewById<TextView>(R.id.tvTime)
        tvTime.text = result.courseTime

        val studyModules= result.studyModules
        // A null module list becomes an empty list, so the adapter is still set.
        setupPassList(studyModules ?: arrayListOf())
    }

    /**
     * 闯关列表
     */
    private fun setupPassList(list: List<CourseDetailEntity.Module>) {
        findViewById<RecyclerView>(R.id.rvPass).layoutManager = LinearLayoutManager(this)
        // The click passes the position, the whole module list, this activity and the request
        // code, so the result comes back here.
        findViewById<RecyclerView>(R.id.rvPass).adapter =
            CoursePassAdapter(list) { pos, item ->
                RouteNavigator.navigatePassMain(
                    mCourseId,
                    item.category,
                    mPart,
                    pos,
                    list,
                    "",
                    this,
                    REQUEST_CODE_VOCAB
                )
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads whatever the resultCode is, so the list refreshes even when the user just backs
        // out.
        if (requestCode == REQUEST_CODE_VOCAB) {
            startFetchData()
        }
    }

    override fun dismissLoading() {
        // Uses CourseDetailView's default implementation rather than one inherited from
        // BaseMvpActivity.
        super<CourseDetailView>.dismissLoading()
    }
}
