/*
 * Covers both forms of the leave screen, chosen by the student's tchChannel. Channel 1 asks for
 * leave through a confirm fragment whose countdown must be held. Channel 2 cancels a lesson after
 * a reason is picked from a list. The class has a @Subscribe handler that counts StudentLeaveEvent
 * in leaveEvents, so a successful leave is checked both by event and by the backend record.
 * Another test builds CountdownView on its own, both in code and from an attribute set.
 */
package com.evtaza.hkclass.ui.user

import android.app.Activity
import android.os.Looper
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.evtaza.hkclass.R
import com.evtaza.hkclass.ui.user.leave.StudentLeaveActivity
import com.evtaza.hkclass.widget.progress.CountdownView
import com.jalmetro.common.event.StudentLeaveEvent
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale

/** Asking for leave (tchChannel 1) and cancelling a lesson (other channels), opened as the course actions popup does. */
class StudentLeaveTest : UserPageTest() {
    /**
     * Starts at zero for each test, since JUnit builds a new instance per test method; the leave
     * test expects exactly one event.
     */
    private var leaveEvents = 0

    @Subscribe
    fun onLeave(event: StudentLeaveEvent) {
        leaveEvents++
    }

    /** The params that CourseActionPopup sends for a lesson starting [hoursAhead] hours from now. */
    private fun lessonParams(title: String, hoursAhead: Long) = hashMapOf<String, Any>(
        "startTime" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(System.currentTimeMillis() + hoursAhead * 3_600_000),
        "lessonName" to "Unit 3 Animals",
        "bookLessonId" to 9001L,
        "title" to title,
        "lessonTime" to "12月20日 19:00-19:25"
    )

    @Test
    fun askForLeaveByHoldingTheCountdown() {
        logIn(tchChannel = 1)
        val before = sent("leaves").size // other tests of this run may have asked some
        val activity = open("hkp://base/hk/user/studentLeave", lessonParams("我要请假", 48), StudentLeaveActivity::class.java)
        assertEquals("Unit 3 Animals", activity.findViewById<TextView>(R.id.tv_lesson_name).text.toString())
        // A lesson 48 hours ahead is past the 24-hour line, so the remaining time shows as over 24
        // hours and no deduction is shown.
        assertEquals("大于24小时", activity.findViewById<TextView>(R.id.tv_remaining_time).text.toString())
        assertEquals("否", activity.findViewById<TextView>(R.id.tv_is_deduction).text.toString())
        val confirm = activity.findViewById<View>(R.id.btn_confirm)
        assertFalse("no reason yet", confirm.isEnabled)

        activity.findViewById<View>(R.id.etll_reason).findViewById<EditText>(com.jalmetro.commonLibs.R.id.edit).setText("去外婆家")
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        idle()
        activity.getConfirmFragment()!!.requireView().findViewById<View>(R.id.iv_close).performClick() // changes their mind
        idle()
        // Closing removes the fragment, and the unchanged count shows that nothing was sent.
        assertFalse(activity.getConfirmFragment()!!.isAdded)
        assertEquals(before, sent("leaves").size)

        confirm.performClick()
        idle()
        val dialog = activity.getConfirmFragment()!!.requireView()
        // Holding is a down event on the mask with no up following it; the point at 5, 5 just lies
        // inside the mask.
        dialog.findViewById<View>(R.id.mask).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // The main looper is advanced 3500 ms while the touch is still down, so the countdown can
        // run to its end and send the leave.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        waitUntil("the leave asked") { sent("leaves").size == before + 1 }
        val leave = sent("leaves").last()
        assertEquals(9001L, leave["bookLessonId"].asLong)
        assertEquals("去外婆家", leave["remark"].asString)
        waitUntil("the event") { leaveEvents == 1 }
        assertEquals("请假成功", dialog.findViewById<TextView>(R.id.tv_desc).text.toString())
        // A further 1600 ms of looper time lets the screen finish after the success text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun countdownBuiltInCodeOrWithItsAttributes() {
        // A plain Activity is enough as a context, since the view is tested apart from any app
        // layout.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val inCode = CountdownView(activity)
        // Status 1 must make the description text visible.
        inCode.setStatus(1)
        assertEquals(View.VISIBLE, inCode.findViewById<View>(R.id.tv_desc).visibility)
        // Attributes are given as strings: scale_duration 500 and text_size 20, the latter read as
        // 20 sp.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.scale_duration, "500").addAttribute(R.attr.text_size, "20").build()
        val styled = CountdownView(activity, attrs)
        // onFinishInflate is protected and normally runs only during inflation, so it is called by
        // reflection to apply the styled setup.
        CountdownView::class.java.getDeclaredMethod("onFinishInflate").apply { isAccessible = true }.invoke(styled)
        // 20 sp is converted to pixels through the display metrics, e.g. 20 px at a scale of 1.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, activity.resources.displayMetrics),
            styled.findViewById<TextView>(R.id.tv_desc).textSize)
    }

    @Test
    fun cancelLessonNeedsAReason() {
        // Channel 2 with a lesson 5 hours ahead opens the cancel-lesson form of the screen.
        logIn(tchChannel = 2)
        val activity = open("hkp://base/hk/user/studentLeave", lessonParams("取消课程", 5), StudentLeaveActivity::class.java)
        val submit = activity.findViewById<View>(R.id.btnOk)
        // Submitting before a reason is chosen only shows a toast.
        submit.performClick()
        idle()
        assertEquals("请选择取消课程的原因", toast())

        activity.findViewById<View>(R.id.tv_reason).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_list_view).visibility)
        val list = activity.findViewById<ListView>(R.id.list_view_reason)
        // Position 3 of the reason list; choosing it fills tv_reason and hides the list again.
        list.performItemClick(null, 3, 3)
        assertEquals("有临时出行计划", activity.findViewById<TextView>(R.id.tv_reason).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_list_view).visibility)
        submit.performClick()
        waitUntil("the lesson cancelled") { activity.isFinishing }
        assertEquals("取消成功", toast())
        // single() requires exactly one cancellation recorded for this phone; its
        // bookLessonOpenedId is the bookLessonId 9001 from the params.
        val cancelled = sent("cancelled").single()
        assertEquals(9001, cancelled["bookLessonOpenedId"].asInt)
        assertEquals("有临时出行计划", cancelled["cancelReason"].asString)
    }
}
