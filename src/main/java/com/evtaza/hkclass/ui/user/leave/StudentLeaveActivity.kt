/*
 * Screen for taking leave from or cancelling a booked lesson, with the layout chosen by the user's
 * tchChannel. Channel 1 shows a typed reason with remaining-time and deduction fields; any other
 * value shows a preset reason list. initView reads the launch params and then binds the chosen
 * layout's views. initListeners wires the reason and confirm listeners and starts a one-second
 * timer. Results return through resultCallback: 0 for success and 1 for error. Both outcomes post
 * a StudentLeaveEvent on EventBus.
 */
package com.evtaza.hkclass.ui.user.leave

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.TimeUtils
import com.evtaza.hkclass.R
import com.evtaza.hkclass.entrity.AllOrderEntity
import com.evtaza.hkclass.entrity.AppConfigEntity
import com.evtaza.hkclass.entrity.LeaveRecordPage
import com.evtaza.hkclass.entrity.TeacherEvaluateEntity
import com.evtaza.hkclass.entrity.TeacherHomepageEntity
import com.evtaza.hkclass.ui.user.presenter.UserPresenterImpl
import com.evtaza.hkclass.ui.user.view.UserPresenter
import com.evtaza.hkclass.ui.user.view.UserView
import com.evtaza.hkclass.utils.DateUtil
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.jalmetro.common.BaseApplication
import com.jalmetro.common.base.BaseMvpActivity
import com.jalmetro.common.event.StudentLeaveEvent
import com.jalmetro.common.utils.AppSettings
import com.jalmetro.common.widget.CustomToast
import com.jalmetro.common.widget.EditTextLimitLayout
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Timer

/**
 * Launch arguments arrive as one serialized "params" map, which
 * StudentLeaveActivity$$ARouter$$Autowired fills from the intent extra of the same name.
 */
@Route(path = "/hk/user/studentLeave")
class StudentLeaveActivity : BaseMvpActivity<UserPresenter, UserView>(), UserView {

    private lateinit var title: String
    /**
     * An empty value makes LeaveSubmitClickListener refuse to open the dialog.
     */
    lateinit var lessonName: String
    /**
     * Expected in "yyyy-MM-dd HH:mm:ss" form. Both the 24-hour check and the cancel layout's date
     * labels parse it with that pattern.
     */
    private lateinit var startTime: String
    private lateinit var lessonTime: String
    /**
     * Stays 0 when params lack bookLessonId, and LeaveSubmitClickListener rejects 0.
     */
    var bookLessonId: Int = 0
    private var remainingTimeView: TextView? = null
    private var deductionView: TextView? = null
    var reasonLayout: EditTextLimitLayout? = null
    var confirmButton: Button? = null
    private var reasonListView: ListView?=null

    @JvmField
    @Autowired(name = "params")
    var params: Map<String, *> = hashMapOf<String, Any>()

    var reasonListContainer: LinearLayout? = null
    var reasonTextView: AppCompatTextView? = null
    private var lessonTitleView: AppCompatTextView? = null
    private var lessonDayView: AppCompatTextView? = null
    private var lessonTimeView: AppCompatTextView? = null
    private var submitButton: AppCompatTextView? = null

    /**
     * Set by LeaveSubmitClickListener to the dialog it finds or creates.
     */
    private var confirmFragment: ConfirmLeaveFragment? = null
    /**
     * Set by ConfirmLeaveListener before each submission, so the dialog's countdown learns the
     * outcome code.
     */
    var resultCallback: ((Int) -> Unit)? = null
    /**
     * One timer for the whole activity; onDestroy cancels it, which stops the repeating refresh.
     */
    private val timer: Timer = Timer()

    override fun getLayoutId(): Int {
        // tchChannel 1 picks the leave layout. Any other value, including a null user, picks the
        // cancel layout, and initView branches on the same test.
        return if (AppSettings.user?.tchChannel == 1) {
            R.layout.activity_student_leave
        } else {
            R.layout.activity_student_cancel
        }
    }

    override fun initListeners() {
        reasonLayout?.setOnAfterTextChangedListener(ButtonEnableListener(this))
        // The dialog opened by this click is what leads to submitLeave through
        // ConfirmLeaveListener.
        confirmButton?.setOnClickListener(LeaveSubmitClickListener(this))
        refreshDeductionState()
        // The text is refreshed once right away, then after one second and every second after
        // that, so the remaining time keeps counting.
        timer.schedule(RefreshTimerTask(this), 1000, 1000)
    }

    override fun readParams() {
        params.let {
            // Missing keys fall back to "" or 0. A value of the wrong type throws at its key, and
            // the catch leaves that field and every later one unassigned.
            try {
                title = (it["title"] ?: "") as String
                lessonName = (it["lessonName"] ?: "") as String
                startTime = (it["startTime"] ?: "") as String
                lessonTime = (it["lessonTime"] ?: "") as String
                // Casting to Number accepts any numeric type, so a parsed 12.0 becomes 12.
                bookLessonId = ((it["bookLessonId"] ?: 0) as Number).toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getConfirmFragment() = confirmFragment
    /**
     * Shows "是" when the user has leave left or the lesson starts within 24 hours, and "否"
     * otherwise. With no user, only the 24-hour rule applies. Example: leaveNum 0 with 30 hours to
     * go gives "否".
     */
    fun refreshDeductionState() {
        if (AppSettings.user != null) {
            AppSettings.user?.let {
                // 1.用户还有请假次数时显示“是”
                if (it.leaveNum >= 1) {
                    deductionView?.text = "是"
                } else {
                    //2.否则按距开课时间是否超过24小时判断
                    deductionView?.text = if (isMoreThan24Hours()) "否" else "是"
                }
            }
        } else {
            deductionView?.text = if (isMoreThan24Hours()) "否" else "是"
        }
        remainingTimeView?.text = getRemainingTimeText()
    }

    /**
     * On touch-down, hides the keyboard when a focused EditText is touched outside its bounds. The
     * event is always passed on.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                val view = currentFocus
                if (isOutsideEditText(view, ev)) {
                    // view is non-null here because isOutsideEditText returns true only for an
                    // EditText.
                    hideKeyboard(view!!.windowToken)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun isOutsideEditText(view: View?, event: MotionEvent): Boolean {
        if (view != null && view is EditText) {
            // Screen coordinates are used because rawX and rawY are also measured on the screen.
            val coords = intArrayOf(0, 0)
            view.getLocationOnScreen(coords)
            val left = coords[0]
            val top = coords[1]
            val bottom = top + view.height
            val right = left + view.width
            // Edges count as outside: a touch where rawX equals left returns true.
            return event.rawX <= left || event.rawX >= right ||
                    event.rawY <= top || event.rawY >= bottom
        }
        return false
    }

    private fun hideKeyboard(token: IBinder?) {
        if (token != null) {
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Success path of the cancel layout: it shows a toast and finishes right away, with no delay.
     */
    override fun showCancelLessonSubmitted(t: String) {
        CustomToast.getInstance()
            .showText(BaseApplication.getInstance(), "取消成功", Toast.LENGTH_SHORT)
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Params must be read first, because the title, date and name labels below use them.
        readParams()
        findViewById<QMUITopBar>(R.id.topbar).addLeftBackImageButton().setOnClickListener(BackClickListener(this))
        findViewById<QMUITopBar>(R.id.topbar).setTitle(title)
        if (AppSettings.user?.tchChannel == 1) {
            findViewById<TextView>(R.id.tv_start_time).text = startTime

            findViewById<TextView>(R.id.tv_lesson_name).text = lessonName

            remainingTimeView = findViewById(R.id.tv_remaining_time)
            deductionView = findViewById(R.id.tv_is_deduction)
            reasonLayout = findViewById(R.id.etll_reason)

            confirmButton = findViewById(R.id.btn_confirm)
            // The button starts enabled only when the reason box already holds text.
            confirmButton?.isEnabled = !TextUtils.isEmpty(reasonLayout?.getEditTextContent())
        } else {
            val reasonArr = arrayListOf(
                "孩子生病了", "和学校课程或者课外班有冲突", "约错了或者约重复了", "有临时出行计划", "网络设备等问题",
                "想换老师", "想减少上课频率慢慢消化", "家长不在孩子身边", "其他"
            )
            reasonListView = findViewById(R.id.list_view_reason)
            reasonListContainer = findViewById(R.id.ll_list_view)
            reasonTextView = findViewById(R.id.tv_reason)
            reasonTextView?.text = "请选择取消课程的原因"
            reasonTextView?.setOnClickListener(ReasonToggleClickListener(this))

            submitButton = findViewById(R.id.btnOk)

            lessonTitleView = findViewById(R.id.tv_lesson_title)
            lessonTitleView?.text = "1对1优选外教课"

            // The parsed date feeds both the day label and the time label; a startTime in another
            // format makes parse throw ParseException.
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(startTime)
            val dayStr = SimpleDateFormat("MM月dd日（EEE）", Locale.CHINA).format(date)
            lessonDayView = findViewById(R.id.tv_lesson_day)
            lessonDayView?.text = "课程日期：$dayStr"

            lessonTimeView = findViewById(R.id.tv_lesson_time)
            val timeStr = SimpleDateFormat("HH:mm", Locale.CHINA).format(date)
            lessonTimeView?.text = "课程时间：$timeStr"

            reasonListView?.adapter = ArrayAdapter(this, R.layout.spinner_cancel_reason, reasonArr)
            // The reason list starts hidden.
            reasonListContainer?.visibility = View.GONE
            reasonListView?.setOnItemClickListener(ReasonItemClickListener(this, reasonArr))

            submitButton?.setOnClickListener(SubmitLeaveClickListener(this))
        }
        val statusBarView = findViewById<View>(R.id.statusBar)
        val layoutParams = statusBarView.layoutParams
        // The placeholder gets the real status bar height, because initStatusBar makes the bar
        // translucent and content would otherwise sit beneath it.
        layoutParams.height = QMUIStatusBarHelper.getStatusbarHeight(this)
    }

    override fun initStatusBar(savedInstanceState: Bundle?) {
        QMUIStatusBarHelper.translucent(this)
    }


    override fun showContract(message: String, fundPackageId: AllOrderEntity.OrderDetail.SubOrderDetail) {
        super.showContract(message, fundPackageId)
    }

    override fun showContractError(message: String) {
        super.showContractError(message)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancel stops further RefreshTimerTask runs, and purge removes the cancelled tasks from
        // the timer's queue.
        timer.cancel()
        timer.purge()
    }

    override fun showOrdersError() {
        super.showOrdersError()
    }

    override fun showLeaveRecordsError() {
        super.showLeaveRecordsError()
    }

    override fun showAllOrders(result: List<AllOrderEntity>) {
        super.showAllOrders(result)
    }

    override fun showLeaveRecords(records: List<LeaveRecordPage.LeaveRecordEntity>) {
        super.showLeaveRecords(records)
    }

    override fun showLeaveSubmitted(result: String) {
        // Reports success as 0, then posts ExitLeaveActivityTask to run 1500 ms later on the main
        // thread.
        resultCallback?.invoke(0)
        android.os.Handler().postDelayed(ExitLeaveActivityTask(this), 1500)
        EventBus.getDefault().post(StudentLeaveEvent())
    }

    override fun showLeaveError(message: String) {
        // Reports failure as 1. Nothing is scheduled, but the event is still posted.
        resultCallback?.invoke(1)
        EventBus.getDefault().post(StudentLeaveEvent())
    }

    override fun showComplaintSubmitted(result: String) {
        super.showComplaintSubmitted(result)
    }

    override fun createPresenter(): UserPresenter {
        return UserPresenterImpl(this)
    }


    override fun showTeacherEvaluate(data: TeacherEvaluateEntity) {
        super.showTeacherEvaluate(data)
    }

    override fun showTeacherHomepage(data: TeacherHomepageEntity) {
        super.showTeacherHomepage(data)
    }

    override fun showAppConfig(result: AppConfigEntity) {
        super.showAppConfig(result)
    }

    fun setConfirmFragment(fragment: ConfirmLeaveFragment?) {
        this.confirmFragment = fragment
    }

    // 未选择原因时提示，否则提交取消课程
    fun submitCancelReason() {
        // The prompt text doubles as the "nothing chosen" marker, so a reason counts as picked
        // once the label differs from it.
        if (reasonTextView?.text == "请选择取消课程的原因") {
            CustomToast.getInstance()
                .showText(BaseApplication.getInstance(), "请选择取消课程的原因", Toast.LENGTH_LONG)
            return
        }
        // The label's text itself is sent as the cancel reason.
        presenter?.cancelLesson(bookLessonId, reasonTextView?.text.toString())
    }

    private fun getRemainingTimeText(): String {
        return if (isMoreThan24Hours()) {
            "大于24小时"
        } else {
            // Within 24 hours, the remaining milliseconds are formatted by DateUtil. After the
            // start time the value is negative and is passed on unchanged.
            DateUtil.getDateTimeStrByMillis(getTimeUntilStart())
        }
    }

    private fun getTimeUntilStart(): Long {
        return TimeUtils.string2Millis(startTime, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis()
    }

    fun isMoreThan24Hours(): Boolean {
        // The comparison is strict, 86,400,000 ms: exactly 24 hours to go is not more than 24
        // hours, so the deduction label shows "是".
        return getTimeUntilStart() > 1000 * 60 * 60 * 24
    }

}
