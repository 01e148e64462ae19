package com.ralvivex.main.home

import android.app.Activity
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.ralvivex.main.R
import com.ralvivex.main.course.HKLessonFragment
import com.ralvivex.main.course.HkLessonReviewFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class CourseActionPopupTest : HomeTest() {
    /** The ask-leave web page (also the teacher's report) is outside this app. */
    class AskLeaveScreen : Activity()

    private fun popup(): PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!

    /** Taps the popup's action [label] (the popup binds the lesson's detail first). */
    private fun tapAction(label: String) {
        val rows = popup().contentView.findViewById<RecyclerView>(R.id.rv_course)
        rows.measure(0, 0); rows.layout(0, 0, 400, 1000)
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.tv_label_name).text == label }.performClick()
        idle()
    }

    @Test
    fun finishedLessonActionsRefuseOrOpenTheirPage() {
        routeTo("/bear/askLeave", AskLeaveScreen::class.java)
        val home = openHome()
        home.mBottomTabs.getChildAt(1).performClick()
        idle()
        val lessons = home.supportFragmentManager.fragments.first { it is HKLessonFragment }
        val finished = lessons.childFragmentManager.fragments.first { it is HkLessonReviewFragment } as HkLessonReviewFragment
        waitUntil("the finished lessons") { finished.hkLessonAdapter.data.size == 7 }
        val rows = finished.requireView().findViewById<RecyclerView>(R.id.rv_lesson)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 4000)
        // Lesson 50021: its replay has expired, its report is the web report of a trial class.
        val more = rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.iv_more)
        more.performClick()
        waitUntil("the lesson's detail") { more.isEnabled }
        tapAction("课程回放")
        assertEquals("课程录屏只为您保留三个月。该课程回放已过期", toast())

        // The popup closed: open it again for the next action.
        more.performClick()
        waitUntil("the lesson's detail") { more.isEnabled }
        tapAction("外教点评")
        val report = nextStartedActivity()
        assertEquals(AskLeaveScreen::class.java.name, report.component!!.className)
        assertEquals("https://h5.lessons.example/std-report/report.html", report.getStringExtra("url"))
        assertEquals(50021L, report.getLongExtra("bookLessonId", 0))
    }
}
