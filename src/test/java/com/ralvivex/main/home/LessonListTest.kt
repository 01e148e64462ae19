/*
 * Opens the lessons tab from home and checks both lesson lists. The upcoming list pages from 10 to
 * 12 rows and reloads its first page on a StudentLeaveEvent. It also shows weekday times, opens
 * course detail with its parameters, and is refused offline. The finished list loads its first
 * page again when its parent fragment is detached and attached. Every asynchronous load is awaited
 * with waitUntil before any row is read.
 */
package com.ralvivex.main.home

import android.app.Activity
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.jalmetro.common.event.StudentLeaveEvent
import com.ralvivex.main.R
import com.ralvivex.main.course.HKLessonFragment
import com.ralvivex.main.course.HkLessonPreviewFragment
import com.ralvivex.main.course.HkLessonReviewFragment
import com.ralvivex.main.mvp.activity.MainActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

class LessonListTest : HomeTest() {
    /** Course detail is the study part's page: until it joins, a test page stands at its path. */

    private fun upcoming(home: MainActivity): HkLessonPreviewFragment {
        // The second tab is the lessons tab; tapping it and then the recent radio button brings up
        // the upcoming child list.
        home.mBottomTabs.getChildAt(1).performClick()
        idle()
        val lessons = home.supportFragmentManager.fragments.first { it is HKLessonFragment }
        lessons.requireView().findViewById<RadioButton>(R.id.rb_courses_recent).performClick()
        idle()
        // The child lists live in the lessons fragment's own fragment manager, not in the
        // activity's.
        return lessons.childFragmentManager.fragments.first { it is HkLessonPreviewFragment } as HkLessonPreviewFragment
    }

    @Test
    fun upcomingLessonsPageOpenAndReload() {
        val list = upcoming(openHome())
        val rows = list.requireView().findViewById<RecyclerView>(R.id.rv_lesson)
        val refresh = list.requireView().findViewById<SmartRefreshLayout>(R.id.srf_layout)
        // The first page holds 10 rows; loading more adds 2 for 12, and the twelfth row, index 11,
        // has lesson id 50012.
        waitUntil("the first page") { list.hkLessonAdapter.data.size == 10 }

        pullToLoadMore(refresh)
        waitUntil("the second page") { list.hkLessonAdapter.data.size == 12 }
        assertEquals(50012L, list.hkLessonAdapter.data[11].bookLessonId)

        pass(2000) // the list settles back from loading
        // A leave event posted on the default bus makes the list reload from its first page,
        // dropping back to 10 rows.
        EventBus.getDefault().post(StudentLeaveEvent())
        waitUntil("the list from its first page") { list.hkLessonAdapter.data.size == 10 }

        // A 1000 by 4000 box lays out enough rows for positions 0 and 1 to have view holders.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 4000)
        assertEquals("01.03 周日 18:00", rows.findViewHolderForAdapterPosition(0)!!.itemView.text(R.id.tv_time)) // the start's weekday
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.btn_commit).performClick()
        val detail = nextStartedActivity()
        assertEquals(com.evtaza.hkclass.ui.study.CourseDetailNewActivity::class.java.name, detail.component!!.className)
        // Course detail gets its arguments as one JSON string extra, with bookLessonId as a string
        // and part naming the list.
        val params = JSONObject(detail.getStringExtra("params")!!)
        assertEquals("50001", params.getString("bookLessonId"))
        assertEquals("PREVIEW", params.getString("part"))

        // Without a network the lesson does not open.
        goOffline()
        // Offline, the second row's button is answered by the no-network toast.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.btn_commit).performClick()
        assertEquals("当前无网络连接！", toast())
    }

    @Test
    fun finishedLessonsShowTheirFirstPageAgainWhenTheirPageIsRebuilt() {
        val home = openHome()
        home.mBottomTabs.getChildAt(1).performClick()
        idle()
        val lessons = home.supportFragmentManager.fragments.first { it is HKLessonFragment }
        fun finished() = lessons.childFragmentManager.fragments.first { it is HkLessonReviewFragment } as HkLessonReviewFragment
        waitUntil("the finished lessons") { finished().hkLessonAdapter.data.size == 7 }
        val refresh = finished().requireView().findViewById<SmartRefreshLayout>(R.id.srf_layout)
        // With only one page, loading more returns an empty page, and the layout's state must
        // return to None; pass inside the wait lets time move on between checks.
        pullToLoadMore(refresh) // one page only: the second is empty
        waitUntil("the empty second page") { pass(100); refresh.state == RefreshState.None }

        // The pager lets go of the lessons page and builds it again, as it does for a page out of reach.
        home.supportFragmentManager.beginTransaction().detach(lessons).commitNow()
        home.supportFragmentManager.beginTransaction().attach(lessons).commitNow()
        // view is checked first, so the wait never reads the adapter of a list whose view has not
        // been rebuilt yet.
        waitUntil("the finished lessons again") { finished().view != null && finished().hkLessonAdapter.data.size == 7 }
    }
}
