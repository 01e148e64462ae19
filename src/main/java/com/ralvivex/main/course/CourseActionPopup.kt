/*
 * Shows a small popup list of lesson actions next to an anchor view and sends each tap to a native
 * route, a web page or a toast. The action list is fixed at construction from the lesson type and
 * the user's teacher channel. bindData then fills each action's params from a CourseDetailEntity
 * and marks the popup ready. Taps reach the click lambda through PopupCourseAdapter, and the
 * lambda acts only while that ready flag is set. dismiss clears the flag, so bindData must run
 * again before the next showing for taps to do more than close the popup.
 */
package com.ralvivex.main.course

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.ralvivex.main.R
import com.ralvivex.main.app.Route
import com.ralvivex.main.utils.UrlParamUtils
import com.umeng.analytics.MobclickAgent
import com.jalmetro.common.entry.CourseDetailEntity
import com.jalmetro.common.entry.CourseDetailEntity.CourseAction
import com.jalmetro.common.route.RouteNavigator
import com.jalmetro.common.utils.AppSettings
import com.jalmetro.common.utils.NetworkUtils
import com.jalmetro.common.widget.CustomToast

@SuppressLint("ClickableViewAccessibility")
class CourseActionPopup(
    val activity: Activity,
    val lessonState: Int,
    private val hasReport: Boolean,
    private val lessonType: String
) : PopupWindow() {

    /**
     * Built once from the constructor arguments. bindData later reassigns params on these same
     * CourseAction objects instead of rebuilding the list, so the labels and their order stay
     * fixed for this popup.
     */
    private val actions = buildActions(hasReport, lessonType)
    private val adapter: PopupCourseAdapter
    /**
     * bindData sets this to true and dismiss sets it to false; while it is false, a tap only
     * closes the popup.
     */
    private var dataReady = false

    init {
        animationStyle = R.style.PopWindowAnimStyle
        val view = LayoutInflater.from(activity).inflate(R.layout.popup_course, null)

        val rvCourse = view.findViewById<RecyclerView>(R.id.rv_course)

        adapter = PopupCourseAdapter {
            // Without bound data every branch below is skipped, and the tap falls straight through
            // to dismiss.
            if (dataReady) {
                // The replay action is handled before the network check, so an expired replay
                // shows its toast even when offline. The analytics event is logged whether or not
                // it navigates.
                if (it.routePath == "hkp://base/hk/study/recordVideo") {
                    if (it.videoExpire == 1) {
                        CustomToast.getInstance().showNoContextText("课程录屏只为您保留三个月。该课程回放已过期", Toast.LENGTH_LONG)
                    } else {
                        RouteNavigator.navigateTo(it.routePath, it.params)
                    }
                    MobclickAgent.onEvent(activity, "coursePage_lesson_record_click")
                } else {
                    // Every other action needs a connection. This return, and each early return
                    // below, leaves the lambda before dismiss, so the popup stays open after those
                    // toasts and page launches.
                    if (!NetworkUtils.isConnected(activity)) {
                        CustomToast.getInstance().showText(activity, "当前无网络连接！", Toast.LENGTH_LONG)
                        return@PopupCourseAdapter
                    }
                    if (it.routePath == "hkp://base/hk/teacher/evaluate") {
                        // feedBackVersion and lsnType here are the copies that bindData sets on
                        // the action, not the entries in the params map.
                        if(it.feedBackVersion==-1){
                            CustomToast.getInstance().showText(activity, "老师还没有写评价！", Toast.LENGTH_LONG)
                            return@PopupCourseAdapter
                        }
                        // Version 2 feedback opens a web report chosen by lsnType 1 or 2, and any
                        // other combination falls through to generic navigation. The cast requires
                        // bindData to have stored bookLessonId as a Long.
                        if(it.feedBackVersion==2&&it.lsnType==1){
                            Route.ToAskLeaveActivity(
                                activity,
                                "外教点评",
                                "https://h5.lessons.example/std-report/report.html",
                                it.params["bookLessonId"] as Long
                            )
                            return@PopupCourseAdapter
                        } else if(it.feedBackVersion==2&&it.lsnType==2){
                            Route.ToAskLeaveActivity(
                                activity,
                                "外教点评",
                                "https://h5.lessons.example/std-report/regularClassReport.html",
                                it.params["bookLessonId"] as Long
                            )
                            return@PopupCourseAdapter
                        }
                    }
                    val user = AppSettings.user
                    // The channel is read from AppSettings at tap time, while buildActions read it
                    // at construction. For channel 1, the leave route opens a web page instead of
                    // the native route.
                    if(user!=null&&user.tchChannel==1&&it.routePath=="hkp://base/hk/user/studentLeave"){
                        Route.ToAskLeaveActivity(
                            activity,
                            "请假",
                            "https://filipino.lessons.example/leave",
                            it.params["bookLessonId"] as Long
                        )
                        return@PopupCourseAdapter
                    }
                    // The live action has an empty route path, so it is matched by label and must
                    // return before navigateTo.
                    if (it.action == "课堂直播"){
                            // Only lsnSelStatus 2 opens liveUrl in a web view. The cast assumes
                            // bindData stored an Int there.
                            if ((it.params["lsnSelStatus"] as Int) == 2) {
                               Route.ToCommonWvActivity(
                                   activity,
                                   it.action,
                                   UrlParamUtils.addParams(it.params["liveUrl"] as String, hashMapOf()),
                                   "0")
                            } else {
                                ToastUtils.showShort("课程还未开始")
                            }
                        return@PopupCourseAdapter
                    } else {
                        // All remaining actions go through RouteNavigator with the params from
                        // bindData, and then one analytics event is logged.
                        RouteNavigator.navigateTo(it.routePath, it.params)
                        // The event id depends on the label and on lessonState: state 0 picks the
                        // home_previous ids, and any other state picks the coursePage ids. For
                        // example, a leave tap with lessonState 3 logs coursePage_ask_leave_click.
                        // Labels not listed map to an empty id.
                        MobclickAgent.onEvent(
                            activity, when (it.action) {
                                "取消课程" -> {
                                    if (lessonState != 0) {
                                        "coursePage_ask_leave_click"
                                    } else {
                                        "home_previous_askForLeaveButton_Click"
                                    }
                                }
                                "我要请假" -> {
                                    if (lessonState != 0) {
                                        "coursePage_ask_leave_click"
                                    } else {
                                        "home_previous_askForLeaveButton_Click"
                                    }
                                }
                                "外教点评" -> {
                                    "coursePage_teacher_comment_click"
                                }
                                "查看课件" -> {
                                    if (lessonState != 0) {
                                        "coursePage_check_material_click"
                                    } else {
                                        "home_previous_check_materialButton_Click"
                                    }
                                }
                                "查看报告" -> {
                                    "coursePage_check_report_click"
                                }

                                else -> {
                                    ""
                                }
                            }
                        )
                    }
                }
            }


            // Only paths without an early return get here: no bound data, the replay branch, and
            // generic navigation.
            dismiss()
        }
        rvCourse.layoutManager = LinearLayoutManager(activity)
        rvCourse.adapter = adapter
        adapter.setList(actions)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // The popup is not focusable while idle; toggle switches focus on just before each
        // showing.
        isFocusable = false
        isTouchable = true
        isOutsideTouchable = true
        // Returning false lets every touch go through the popup's normal handling, so with
        // isOutsideTouchable and a background drawable, outside taps can still close it.
        setTouchInterceptor { _, _ -> false }
        setBackgroundDrawable(activity.getDrawable(R.drawable.bg_popup))
        contentView = view
    }

    /**
     * Takes the text after the first space of startTime and of endTime: for example, "D 18:00" and
     * "D 18:25" give "18:00 - 18:25". A value with no space makes [1] throw, the exception is
     * swallowed, and the result is empty.
     */
    @SuppressLint("SimpleDateFormat")
    private fun formatTimeRange(data: CourseDetailEntity): String {
        var range = ""
        try {
            range = "${data.startTime.split(" ")[1]} - ${data.endTime.split(" ")[1]}"
        } catch (e: Exception) {
        }
        return range
    }

    /**
     * dataReady is cleared after every dismiss, including the one at the end of a tap, so a fresh
     * bindData is needed before the next showing.
     */
    override fun dismiss() {
        super.dismiss()
        dataReady = false

    }

    /**
     * Returns the text before the first space of startTime: for example, "D 18:00" gives "D". With
     * no space, the whole string comes back.
     */
    private fun getStartDate(data: CourseDetailEntity): String {
        var date = ""
        try {
            date = data.startTime.split(" ")[0]
        } catch (e: Exception) {
        }
        return date
    }

    /**
     * Must be called before toggle. It sets dataReady and gives each action the params that its
     * branch in the click lambda reads. Actions whose label has no case here keep their previous
     * params.
     */
    fun bindData(data: CourseDetailEntity) {
        dataReady = true
        actions.forEach {
            when (it.action) {
                "取消课程" -> {
                    // lessonTime joins getStartDate and formatTimeRange, for example "D 18:00 -
                    // 18:25". The cancel and leave actions share this shape and differ only in
                    // title.
                    it.params = hashMapOf(
                        "startTime" to data.startTime,
                        "lessonName" to data.lessonName,
                        "bookLessonId" to data.bookLessonId,
                        "title" to "取消课程",
                        "lessonTime" to "${getStartDate(data)} ${formatTimeRange(data)}"
                    )
                }
                "查看课件" -> {
                    it.params = hashMapOf("courseWareUrl" to data.coursewareUrl)
                }
                "我要请假" -> {
                    it.params = hashMapOf(
                        "startTime" to data.startTime,
                        "lessonName" to data.lessonName,
                        "bookLessonId" to data.bookLessonId,
                        "title" to "我要请假",
                        "lessonTime" to "${getStartDate(data)} ${formatTimeRange(data)}"
                    )
                }
                "课前预习" -> {
                    // Unlike the other actions, this one stores bookLessonId as a String.
                    it.params = hashMapOf(
                        "bookLessonId" to data.bookLessonId.toString(),
                        "part" to "PREVIEW"
                    )
                }
                "课程回放" -> {
                    it.params = hashMapOf("videoUrl" to data.videoUrl, "title" to "课程回放")
                    // Copied onto the action because the click lambda checks videoExpire == 1 to
                    // detect an expired replay.
                    it.videoExpire = data.videoExpire
                }
                "查看报告" -> {
                    it.params = hashMapOf(
                        "bookLessonId" to data.bookLessonId,
                        "mPart" to lessonType,
                        "mCategory" to "UNIT_QUESTIONS"
                    )
                }
                "外教点评" -> {
                    it.params = hashMapOf(
                        "bookLessonId" to data.bookLessonId,
                        "teacherId" to data.teacherId,
                        "feedBackVersion" to data.feedBackVersion,
                        "lsnType" to data.lsnType
                    )
                    // These two copies drive the web-report choice in the click lambda, while the
                    // params entries go to the route.
                    it.feedBackVersion = data.feedBackVersion
                    it.lsnType = data.lsnType
                }
                "课堂直播" -> {
                    // The click lambda reads lsnSelStatus and liveUrl back with casts, so their
                    // types here must match.
                    it.params = hashMapOf(
                        "startTime" to data.startTime,
                        "lessonName" to data.lessonName,
                        "bookLessonId" to data.bookLessonId,
                        "lsnSelStatus" to data.lsnSelStatus,
                        "liveUrl" to data.liveUrl,
                        "title" to "课堂直播" ,
                        "lessonTime" to "${getStartDate(data)} ${formatTimeRange(data)}"
                    )
                }
            }
        }
        adapter.setList(actions)
    }

    /**
     * Shows the popup below the anchor, shifted left by 1.5 anchor widths. For example, an anchor
     * at window x 600, y 200 that is 80 px wide and tall puts the popup at (480, 280). If the
     * popup is already showing, this call dismisses it instead.
     */
    fun toggle(anchor: View) {
        if (isShowing) {
            dismiss()
        } else {
           // Focus has to be set before showAtLocation to apply to this showing.
           isFocusable = true
            val location = IntArray(2)
            anchor.getLocationInWindow(location)
            if (com.qmuiteam.qmui.util.QMUIDeviceHelper.isTablet(activity)) {
                showAtLocation(anchor, Gravity.NO_GRAVITY, (location[0] - anchor.width * 1.5F).toInt(),location[1]+anchor.height)
            } else {
                showAtLocation(anchor, Gravity.NO_GRAVITY, (location[0] - anchor.width * 1.5F).toInt(), location[1]+anchor.height)
            }
        }
    }


    /**
     * Non-REVIEW lessons get three actions: courseware, a leave action and live. REVIEW lessons
     * get replay, courseware, feedback and preview, plus a report when hasReport is true, so four
     * or five. The one courseware object appears in both branches.
     */
    fun buildActions(hasReport: Boolean, lessonType: String): List<CourseAction> {
        val actions = mutableListOf<CourseAction>()

        val courseware = CourseAction(
            R.drawable.ic_show_courseware, "查看课件", "hkp://base/hk/study/courseware",
            hashMapOf()
        )
        if (lessonType != "REVIEW") {
            // Users on channel 2 get the "取消课程" label and all other users get "我要请假". Both labels
            // use the same leave route and get the same params shape in bindData.
            if(AppSettings.user!=null&&AppSettings.user?.tchChannel==2) {
                mapOf(
                    "title" to "取消课程"
                )
                val leave =
                    CourseAction(R.drawable.ic_leave, "取消课程", "hkp://base/hk/user/studentLeave", hashMapOf())
                actions.add(courseware)
                actions.add(leave)
            }  else {
                mapOf(
                    "title" to "我要请假"
                )
                val leave =
                    CourseAction(R.drawable.ic_leave, "我要请假", "hkp://base/hk/user/studentLeave", hashMapOf())
                actions.add(courseware)
                actions.add(leave)
            }
            // This action has an empty route path; the click lambda handles it by its label
            // instead.
            val live = CourseAction(
                R.drawable.ic_leave,
                "课堂直播",
                "",
                hashMapOf()
            )
            actions.add(live)
        } else {
            val back = CourseAction(
                R.drawable.ic_lesson_back,
                "课程回放",
                "hkp://base/hk/study/recordVideo",
                hashMapOf(),
                -1
            )
            val comment = CourseAction(
                R.drawable.ic_teacher_evaluation,
                "外教点评",
                "hkp://base/hk/teacher/evaluate",
                hashMapOf()
            )
            val preview = CourseAction(
                R.drawable.ic_preview,
                "课前预习",
                "hkp://base/hk/study/courseDetail-new",
                hashMapOf()
            )

            actions.add(back)
            actions.add(courseware)
            actions.add(comment)
            actions.add(preview)
            if (hasReport) {
                actions.add(
                    CourseAction(
                        R.drawable.ic_report,
                        "查看报告",
                        "hkp://base/hk/pass/test-report",
                        hashMapOf()
                    )
                )
            }
        }
        return actions
    }
}
