/*
 * Shows one lesson's study modules as a stack of cards and opens a module when one is tapped.
 * Arguments come from the ARouter-injected params or, failing that, from the launching URI's
 * query. loadData then passes the course id and part to the presenter, and showDetail and
 * showEmptyState render the outcome. bindDetail merges the 课程目标 modules into 知识理解, rebuilds
 * ll_parent with a 趣味热身 card and one card each for 发音评测 and 知识理解, and refills the shared
 * moduleList that the card listeners hold. Navigation uses request code 101, and coming back with
 * that code or receiving a new intent reloads the whole detail.
 */
package com.evtaza.hkclass.ui.study

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.evtaza.hkclass.R
import com.evtaza.hkclass.ui.study.a.CourseDetailPresenter
import com.evtaza.hkclass.ui.study.a.CourseDetailView
import com.evtaza.hkclass.ui.study.presenter.CourseDetailPresenterImpl
import com.evtaza.hkclass.utils.ImageLoader
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.jalmetro.common.base.BaseMvpActivity
import com.jalmetro.common.entry.CourseDetailEntity
import com.jalmetro.common.route.RouteNavigator

/**
 * ARouter resolves this path to the activity; onNewIntent calls ARouter.inject, which runs the
 * generated syringe that assigns params.
 */
@Route(path = "/hk/study/courseDetail-new")
class CourseDetailNewActivity : BaseMvpActivity<CourseDetailPresenter, CourseDetailView>(),
    CourseDetailView {

    /**
     * Starts as an empty map and stays empty when nothing was injected, which makes parseArguments
     * fall back to the intent URI.
     */
    @Autowired(name = "params")
    @JvmField
    var params: Map<String, Any> = HashMap()

    companion object {
        // 打开指定模块
        @JvmStatic
        fun openModule(activity: CourseDetailNewActivity, category: CourseDetailEntity.Module, index: Int, mList: List<CourseDetailEntity.Module>, clickModuleName: String) {
            // Static entry point that forwards to the private navigateToModule on the given
            // activity instance, so callers outside the class can open a module.
            activity.navigateToModule(category, index, mList, clickModuleName)
        }
    }

    /**
     * Both ids are assigned only in parseArguments and read by loadData and navigateToModule, so
     * parseArguments has to run before either of them.
     */
    private lateinit var mCourseId: String
    private lateinit var mPart: String
    private var teacherId: String? = null
    /**
     * One instance lives as long as the activity. initModuleList clears and refills it on every
     * render, and each card listener receives this same reference, so listeners built earlier see
     * the refreshed contents.
     */
    private val moduleList: MutableList<CourseDetailEntity.Module> = mutableListOf()

    override fun getLayoutId(): Int = R.layout.activity_course_detail_new

    override fun loadData() {
        // Safe call: when there is no presenter, no request is made.
        getPresenter()?.showCourseInfo(mCourseId, mPart)
    }

    override fun parseArguments() {
        try {
            // An empty map means nothing was injected, so the ids come from the launching URI's
            // query instead. For example, ?bookLessonId=12&part=2 gives mCourseId "12" and mPart
            // "2". A missing parameter or missing URI gives "0" and "" respectively.
            if (params.isEmpty()) {
                val intent: Intent? = this.getIntent()
                val uri = intent?.data
                mCourseId = uri?.getQueryParameter("bookLessonId") ?: "0"
                mPart = uri?.getQueryParameter("part") ?: ""
                return
            }
            // Injected values must be Strings, because any other type throws ClassCastException,
            // which is caught below. Missing keys give "0" for both ids, so an absent part is "0"
            // on this path but "" on the URI path.
            mCourseId = (params["bookLessonId"] ?: "0") as String
            mPart = (params["part"] ?: "0") as String
        } catch (e: Exception) {
            // Any failure in reading the arguments ends with a short toast and the activity
            // finishing.
            e.printStackTrace()
            ToastUtils.showShort("参数异常")
            finish()
        }
    }

    override fun initView() {
        initTopBar()
        setupViews()
    }

    private fun initTopBar() {
        val statusBarView = findViewById<View>(R.id.statusBar)
        // Sizes the statusBar placeholder view to the device's status bar height, so the top bar
        // is laid out below it.
        statusBarView.layoutParams.height = QMUIStatusBarHelper.getStatusbarHeight(this)
        findViewById<QMUITopBar>(R.id.topbar).addLeftBackImageButton().setOnClickListener(CloseActivityClickListener(this))
    }

    private fun setupViews() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 101 is the request code navigateToModule passes to RouteNavigator.navigatePassMain. Returning
        // from a sub-list reloads the detail so completion states refresh.
        if (requestCode == 101) {
            loadData()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new lesson's intent replaces the old one, and its params are injected again.
        setIntent(intent)
        ARouter.getInstance().inject(this)
        // parseArguments runs after inject so it reads the new params, and both run before
        // loadData so the request uses the new lesson's ids.
        parseArguments()
        loadData()
    }

    override fun showEmptyState() {
        // Runs the CourseDetailView default implementation first, then hides the loading image and
        // shows the no-data image.
        super<CourseDetailView>.showEmptyState()
        findViewById<ImageView>(R.id.iv_not_data).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_loading).visibility = View.GONE
    }

    override fun showDetail(result: CourseDetailEntity) {
        bindDetail(result)
    }

    override fun createPresenter(): CourseDetailPresenter {
        return CourseDetailPresenterImpl(this)
    }

    private fun bindDetail(entity: CourseDetailEntity) {
        teacherId = entity.teacherId.toString()
        findViewById<QMUITopBar>(R.id.topbar).setTitle(entity.lessonName)
        findViewById<ImageView>(R.id.iv_loading).visibility = View.GONE
        // A null or empty module map stops at the no-data image and returns before addAll, so
        // ll_parent is not cleared on this path.
        if (entity.studyModulesNew == null || entity.studyModulesNew.isEmpty()) {
            findViewById<ImageView>(R.id.iv_not_data).visibility = View.VISIBLE
            return
        }
        findViewById<ImageView>(R.id.iv_not_data).visibility = View.GONE
        // Merging comes first so that the 课程目标 modules are part of the 知识理解 list, both in that
        // card and in moduleList.
        mergeLessonGoals(entity)
        addAll(entity)
    }

    /**
     * Changes the 知识理解 list in place by appending the 课程目标 modules after its own. This happens
     * only when both values are non-empty MutableLists; otherwise nothing changes, and addAll
     * never renders 课程目标 separately. Example: a 知识理解 list of 2 and a 课程目标 list of 1 become 3
     * modules, so that card uses the three-item layout.
     */
    private fun mergeLessonGoals(entity: CourseDetailEntity) {
        if (!entity.studyModulesNew.containsKey("课程目标")) return
        val lessonList = entity.studyModulesNew["课程目标"] as? MutableList<CourseDetailEntity.Module>
        if (lessonList != null && lessonList.isNotEmpty() && entity.studyModulesNew.containsKey("知识理解")) {
            val otherList = entity.studyModulesNew["知识理解"] as? MutableList<CourseDetailEntity.Module>
            if (otherList != null && otherList.isNotEmpty()) {
                otherList.addAll(lessonList)
            }
        }
    }

    private fun addAll(entity: CourseDetailEntity) {
        // Clears the cards from the previous render, so reloads after onActivityResult or
        // onNewIntent do not stack duplicate cards.
        findViewById<LinearLayout>(R.id.ll_parent).removeAllViews()
        entity.studyModulesNew.isEmpty()
        // 趣味热身
        if (entity.studyModulesNew.containsKey("趣味热身")) {
            val interestList = entity.studyModulesNew["趣味热身"] as List<CourseDetailEntity.Module>?
            if (!interestList.isNullOrEmpty()) {
                val headMerge = LayoutInflater.from(this).inflate(R.layout.item_type_one, null)
                headMerge.findViewById<ImageView>(R.id.iv_title).setImageResource(entity.getTitleResId("趣味热身"))
                val flParent = headMerge.findViewById<FrameLayout>(R.id.fl_parent)
                // One module uses item_type_1_1. Two or more use item_type_1_2, which shows only
                // the first two modules.
                val view = if (interestList.size <= 1) LayoutInflater.from(this).inflate(R.layout.item_type_1_1, null) else LayoutInflater.from(this).inflate(R.layout.item_type_1_2, null)
                if (interestList.size <= 1) {
                    val tvIcon = view.findViewById<TextView>(R.id.tv_icon)
                    ImageLoader.loadImage(this, view.findViewById<ImageView>(R.id.iv_label), interestList.first().subIcon)
                    tvIcon.setTextColor(colorForRead(interestList.first().read))
                    // The status text is bracketed; for example, read 1 gives "[已完成]" and read 0
                    // gives "[未完成]".
                    tvIcon.text = "[${readStatusText(interestList.first().read)}]"
                    view.findViewById<ImageView>(R.id.iv_bg).setOnClickListener(CoursewareLaunchClickListener(this, interestList, entity))
                } else {
                    val tvLeft = view.findViewById<TextView>(R.id.tv_left)
                    val tvRight = view.findViewById<TextView>(R.id.tv_right)
                    ImageLoader.loadImage(this, view.findViewById<ImageView>(R.id.iv_label), interestList.first().subIcon)
                    ImageLoader.loadImage(this, view.findViewById<ImageView>(R.id.iv_label_right), interestList[1].subIcon)
                    tvLeft.text = "[${readStatusText(interestList.first().read)}]"
                    tvRight.text = "[${readStatusText(interestList[1].read)}]"
                    tvLeft.setTextColor(colorForRead(interestList.first().read))
                    tvRight.setTextColor(colorForRead(interestList[1].read))
                    // In the paired layout, the left and right images each get their own listener,
                    // and both listeners hold the whole 趣味热身 list.
                    view.findViewById<ImageView>(R.id.iv_label).setOnClickListener(FirstModuleLaunchClickListener(this, interestList))
                    view.findViewById<ImageView>(R.id.iv_label_right).setOnClickListener(SecondModuleSublistClickListener(this, interestList, entity))
                }
                flParent.addView(view)
                val llParent = findViewById<LinearLayout>(R.id.ll_parent)
                // Cards are appended in call order, so ll_parent shows 趣味热身, then 发音评测, then 知识理解,
                // each one only when its list is non-empty.
                llParent.addView(headMerge)
            }
        }
        // moduleList is rebuilt before addModule, which passes it to every listener it creates.
        initModuleList(entity)
        if (entity.studyModulesNew.containsKey("发音评测")) {
            addModule(entity, "发音评测", moduleList)
        }
        if (entity.studyModulesNew.containsKey("知识理解")) {
            addModule(entity, "知识理解", moduleList)
        }
    }

    /**
     * 颜色判断：read 为 0 则红色，否则绿色
     */
    private fun colorForRead(read: Int): Int {
        return if (read != 0) Color.parseColor("#6EA701") else Color.parseColor("#FF2400")
    }

    /**
     * Any non-zero read counts as completed; for example, read 2 gives "已完成".
     */
    private fun readStatusText(read: Int): String {
        return if (read != 0) "已完成" else "未完成"
    }

    /**
     * Builds the combined list in display order: all 发音评测 modules, then all 知识理解 modules (already
     * merged with 课程目标). A missing key, an empty list, or a value that is not a MutableList adds
     * nothing.
     */
    private fun initModuleList(entity: CourseDetailEntity) {
        moduleList.clear()
        if (entity.studyModulesNew.containsKey("发音评测")) {
            val pronunciationList = entity.studyModulesNew["发音评测"] as? MutableList<CourseDetailEntity.Module>
            if (!pronunciationList.isNullOrEmpty()) {
                moduleList.addAll(pronunciationList)
            }
        }
        if (entity.studyModulesNew.containsKey("知识理解")) {
            val conditionList = entity.studyModulesNew["知识理解"] as? MutableList<CourseDetailEntity.Module>
            if (!conditionList.isNullOrEmpty()) {
                moduleList.addAll(conditionList)
            }
        }
    }

    private fun addModule(entity: CourseDetailEntity, typeIndex: String, list: List<CourseDetailEntity.Module>) {
        // This local moduleList shadows the field; the field arrives here as list. A value that is
        // not a List becomes null through as?, and then no card is added.
        val moduleList = entity.studyModulesNew[typeIndex] as? List<CourseDetailEntity.Module>
        moduleList?.let {
            if (it.isNotEmpty()) {
                val addModuleItem = LayoutInflater.from(this).inflate(R.layout.item_type_one, null)
                addModuleItem.findViewById<ImageView>(R.id.iv_title).setImageResource(entity.getTitleResId(typeIndex))
                val flParent = addModuleItem.findViewById<FrameLayout>(R.id.fl_parent)
                var view: View? = null
                // The layout depends on the count: 1 uses item_type_2, 2 uses item_type_2_2, 3
                // uses item_type_2_3, and 4 or more uses item_type_2_4, which draws only the first
                // four modules. An empty list never reaches this point.
                when {
                    it.size <= 1 -> {
                        view = LayoutInflater.from(this).inflate(R.layout.item_type_2, null)
                        view.findViewById<ImageView>(R.id.iv_title).setImageResource(it.first().titleIcon)
                        val tvPoints = view.findViewById<TextView>(R.id.tv_knowledge_points)
                        val tvSituation = view.findViewById<TextView>(R.id.tv_grasp_situation)
                        // pickColor is used only for this single-module count line. For example,
                        // num 3 and totalNum 5 show the subTitle followed by "3/5" in the same
                        // colour as colorForRead(0).
                        setSpanText(tvPoints, it.first().subTitle ?: "", "${it.first().num}/${it.first().totalNum}", pickColor(it.first().num, it.first().totalNum))
                        // When every item is done, formatScore shows the score; for example, score
                        // 85 gives "85分". Otherwise it shows completedRate, or an empty string
                        // when that is null.
                        setSpanText(tvSituation, "掌握情况:", formatScore(it.first().num, it.first().totalNum, it.first().score, it.first().completedRate ?: ""),
                            if (it.first().totalNum == it.first().num) colorForRead(1) else colorForRead(0))
                        // Each listener receives both the combined moduleList and this section's
                        // own list.
                        view.findViewById<ImageView>(R.id.iv_bg).setOnClickListener(FirstModuleClickListener(this, list, it))
                    }
                    it.size <= 2 -> {
                        view = LayoutInflater.from(this).inflate(R.layout.item_type_2_2, null)
                        view.findViewById<ImageView>(R.id.iv_lesson_left).setImageResource(it.first().titleIcon)
                        view.findViewById<ImageView>(R.id.iv_lesson_right).setImageResource(it[1].titleIcon)
                        val tvKnowledgePoints = view.findViewById<TextView>(R.id.tv_knowledge_points)
                        setSpanText(tvKnowledgePoints, it.first().subTitle ?: "", "${it.first().num}/${it.first().totalNum}",
                            if (it.first().totalNum == it.first().num) colorForRead(1) else colorForRead(0))
                        val tvGraspSituation = view.findViewById<TextView>(R.id.tv_grasp_situation)
                        setSpanText(tvGraspSituation, "掌握情况:", formatScore(it.first().num, it.first().totalNum, it.first().score, it.first().completedRate ?: ""),
                            if (it.first().totalNum == it.first().num) colorForRead(1) else colorForRead(0))
                        val tvKnowledgePointsRight = view.findViewById<TextView>(R.id.tv_knowledge_points_right)
                        setSpanText(tvKnowledgePointsRight, it[1].subTitle ?: "", "${it[1].num}/${it[1].totalNum}",
                            if (it[1].totalNum == it[1].num) colorForRead(1) else colorForRead(0))
                        val tvGraspSituationRight = view.findViewById<TextView>(R.id.tv_grasp_situation_right)
                        setSpanText(tvGraspSituationRight, "掌握情况:", formatScore(it[1].num, it[1].totalNum, it[1].score, it[1].completedRate ?: ""),
                            if (it[1].totalNum == it[1].num) colorForRead(1) else colorForRead(0))
                        // The left and right tiles each have their own listener type, and each
                        // listener is given the same two lists.
                        view.findViewById<ImageView>(R.id.iv_bg_left).setOnClickListener(HeadModuleClickListener(this, list, it))
                        view.findViewById<ImageView>(R.id.iv_bg_right).setOnClickListener(SecondModuleClickListener(this, list, it))
                    }
                    it.size <= 3 -> {
                        view = LayoutInflater.from(this).inflate(R.layout.item_type_2_3, null)
                        view.findViewById<ImageView>(R.id.iv_lesson_left).setImageResource(it.first().titleIcon)
                        view.findViewById<ImageView>(R.id.iv_lesson_right).setImageResource(it[1].titleIcon)
                        view.findViewById<ImageView>(R.id.iv_lesson_bottom).setImageResource(it[2].titleIcon)
                        val tvKnowledgePoints = view.findViewById<TextView>(R.id.tv_knowledge_points)
                        setSpanText(tvKnowledgePoints, it.first().subTitle ?: "", "${it.first().num}/${it.first().totalNum}",
                            if (it.first().totalNum == it.first().num) colorForRead(1) else colorForRead(0))
                        val tvGraspSituation = view.findViewById<TextView>(R.id.tv_grasp_situation)
                        setSpanText(tvGraspSituation, "掌握情况:", formatScore(it.first().num, it.first().totalNum, it.first().score, it.first().completedRate ?: ""),
                            if (it.first().totalNum == it.first().num) colorForRead(1) else colorForRead(0))
                        val tvKnowledgePointsRight = view.findViewById<TextView>(R.id.tv_knowledge_points_right)
                        setSpanText(tvKnowledgePointsRight, it[1].subTitle ?: "", "${it[1].num}/${it[1].totalNum}",
                            if (it[1].totalNum == it[1].num) colorForRead(1) else colorForRead(0))
                        val tvGraspSituationRight = view.findViewById<TextView>(R.id.tv_grasp_situation_right)
                        setSpanText(tvGraspSituationRight, "掌握情况:", formatScore(it[1].num, it[1].totalNum, it[1].score, it[1].completedRate ?: ""),
                            if (it[1].totalNum == it[1].num) colorForRead(1) else colorForRead(0))
                        val tvKnowledgePointsBottom = view.findViewById<TextView>(R.id.tv_grasp_situation_bottom)
                        setSpanText(tvKnowledgePointsBottom, it[2].subTitle ?: "", "${it[2].num}/${it[2].totalNum}",
                            if (it[2].totalNum == it[2].num) colorForRead(1) else colorForRead(0))
                        val tvGraspSituationBottom = view.findViewById<TextView>(R.id.tv_knowledge_points_bottom)
                        setSpanText(tvGraspSituationBottom, "掌握情况:", formatScore(it[2].num, it[2].totalNum, it[2].score, it[2].completedRate ?: ""),
                            if (it[2].totalNum == it[2].num) colorForRead(1) else colorForRead(0))
                        view.findViewById<ImageView>(R.id.iv_bg_left).setOnClickListener(LeadModuleClickListener(this, list, it))
                        view.findViewById<ImageView>(R.id.iv_bg_right).setOnClickListener(SecondModuleTapListener(this, list, it))
                        view.findViewById<ImageView>(R.id.iv_bg).setOnClickListener(ThirdModuleClickListener(this, list, it))
                    }
                    else -> {
                        view = LayoutInflater.from(this).inflate(R.layout.item_type_2_4, null)
                        view.findViewById<ImageView>(R.id.iv_lesson_left).setImageResource(it.first().titleIcon)
                        view.findViewById<ImageView>(R.id.iv_lesson_right).setImageResource(it[1].titleIcon)
                        view.findViewById<ImageView>(R.id.iv_lesson_bottom_left).setImageResource(it[2].titleIcon)
                        view.findViewById<ImageView>(R.id.iv_lesson_bottom_right).setImageResource(it[3].titleIcon)
                        val tvKnowledgePoints = view.findViewById<TextView>(R.id.tv_knowledge_points)
                        setSpanText(tvKnowledgePoints, it.first().subTitle ?: "", "${it.first().num}/${it.first().totalNum}",
                            if (it.first().totalNum == it.first().num) colorForRead(1) else colorForRead(0))
                        val tvGraspSituation = view.findViewById<TextView>(R.id.tv_grasp_situation)
                        setSpanText(tvGraspSituation, "掌握情况:", formatScore(it.first().num, it.first().totalNum, it.first().score, it.first().completedRate ?: ""),
                            if (it.first().totalNum == it.first().num) colorForRead(1) else colorForRead(0))
                        val tvKnowledgePointsRight = view.findViewById<TextView>(R.id.tv_knowledge_points_right)
                        setSpanText(tvKnowledgePointsRight, it[1].subTitle ?: "", "${it[1].num}/${it[1].totalNum}",
                            if (it[1].totalNum == it[1].num) colorForRead(1) else colorForRead(0))
                        val tvGraspSituationRight = view.findViewById<TextView>(R.id.tv_grasp_situation_right)
                        setSpanText(tvGraspSituationRight, "掌握情况:", formatScore(it[1].num, it[1].totalNum, it[1].score, it[1].completedRate ?: ""),
                            if (it[1].totalNum == it[1].num) colorForRead(1) else colorForRead(0))
                        val tvKnowledgePointsBottomLeft = view.findViewById<TextView>(R.id.tv_grasp_situation_bottom_left)
                        setSpanText(tvKnowledgePointsBottomLeft, it[2].subTitle ?: "", "${it[2].num}/${it[2].totalNum}",
                            if (it[2].totalNum == it[2].num) colorForRead(1) else colorForRead(0))
                        val tvKnowledgePointsBottomRight = view.findViewById<TextView>(R.id.tv_grasp_situation_bottom_right)
                        setSpanText(tvKnowledgePointsBottomRight, it[3].subTitle ?: "", "${it[3].num}/${it[3].totalNum}",
                            if (it[3].totalNum == it[3].num) colorForRead(1) else colorForRead(0))
                        val tvGraspSituationBottomLeft = view.findViewById<TextView>(R.id.tv_knowledge_points_bottom_left)
                        setSpanText(tvGraspSituationBottomLeft, "掌握情况:", formatScore(it[2].num, it[2].totalNum, it[2].score, it[2].completedRate ?: ""),
                            if (it[2].totalNum == it[2].num) colorForRead(1) else colorForRead(0))
                        val tvGraspSituationBottomRight = view.findViewById<TextView>(R.id.tv_knowledge_points_bottom_right)
                        setSpanText(tvGraspSituationBottomRight, "掌握情况:", formatScore(it[3].num, it[3].totalNum, it[3].score, it[3].completedRate ?: ""),
                            if (it[3].totalNum == it[3].num) colorForRead(1) else colorForRead(0))
                        view.findViewById<ImageView>(R.id.iv_bg_left).setOnClickListener(FrontModuleClickListener(this, list, it))
                        view.findViewById<ImageView>(R.id.iv_bg_right).setOnClickListener(SecondModuleHandleListener(this, list, it))
                        view.findViewById<ImageView>(R.id.iv_bg_b_left).setOnClickListener(ThirdModuleTapListener(this, list, it))
                        view.findViewById<ImageView>(R.id.iv_bg_b_right).setOnClickListener(FourthModuleClickListener(this, list, it))
                    }
                }
                // The inner layout goes into the header's fl_parent, and then the whole card is
                // appended to ll_parent.
                flParent.addView(view)
                val llParent = findViewById<LinearLayout>(R.id.ll_parent)
                llParent.addView(addModuleItem)
            }
        }
    }

    private fun pickColor(num: Int, total: Int): Int {
        // Only num below total picks the colour used by colorForRead(0); for example, 5 of 5 gives
        // the colorForRead(1) colour.
        return Color.parseColor(if (num < total) "#FF2400" else "#6EA701")
    }

    /**
     * Builds the label in the A7811B colour followed by the value in the given colour. create()
     * then sets that spanned text on tv, replacing its current text.
     */
    private fun setSpanText(tv: TextView, label: String, value: String, color: Int) {
        val spanUtils = SpanUtils.with(tv)
        spanUtils.append(label); spanUtils.setForegroundColor(resources.getColor(R.color.A7811B))
        spanUtils.append(value); spanUtils.setForegroundColor(color)
        spanUtils.create()
    }

    private fun formatScore(num: Int, total: Int, score: Int, text: String): String {
        // Returns the score with 分 only when num equals total; otherwise it returns text
        // unchanged.
        return if (num == total) "${score}分" else text
    }

    private fun navigateToModule(category: CourseDetailEntity.Module, index: Int, mList: List<CourseDetailEntity.Module>, clickModuleName: String = "") {
        // index must be a valid position in mList, because it picks the module whose categoryUrl
        // is sent; category contributes only its category field.
        val url = mList[index].categoryUrl
        if (url == null) {
            // A null URL is passed on as an empty string. Request code 101 is the value
            // onActivityResult matches to reload the detail.
            RouteNavigator.navigatePassMain(mCourseId, category.category, mPart, index, mList, "", this, 101)
        } else {
            RouteNavigator.navigatePassMain(mCourseId, category.category, mPart, index, mList, url, this, 101)
        }
    }
}
