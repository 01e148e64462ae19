package com.ralvivex.main.home

import android.widget.FrameLayout
import android.widget.TextView
import com.ralvivex.main.course.HKLessonFragment
import com.ralvivex.main.course.HKPictureBookFragment
import com.ralvivex.main.fragment.HomeFragment
import com.ralvivex.main.mvp.activity.MainActivity
import com.ralvivex.main.view.MsgView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

class MainActivityTest : HomeTest() {
    private fun tabText(home: MainActivity, i: Int) =
        ((home.mBottomTabs.getChildAt(i) as FrameLayout).getChildAt(1) as TextView).text.toString()
    /** The unread count on mine, the fourth of Tom's tabs. */
    private fun unread(home: MainActivity) =
        ((home.mBottomTabs.getChildAt(3) as FrameLayout).getChildAt(0) as MsgView).text.toString()

    @Test
    @Config(qualifiers = "xhdpi")
    fun tabsShowTheirPagesAndTheUnreadCount() {
        var home = openHome()
        // Tom's channel has four tabs: the timetable tab goes once his info arrives.
        waitUntil("the tabs for Tom's channel") { home.mBottomTabs.childCount == 4 }
        assertEquals(listOf("首页", "课程", "绘本", "我的"), (0 until 4).map { tabText(home, it) })
        // The labels are 11 dp on a dense screen too, as BottomTabs applies its textSize.
        val label = (home.mBottomTabs.getChildAt(0) as FrameLayout).getChildAt(1) as TextView
        assertEquals(11 * home.resources.displayMetrics.density, label.textSize)
        assertEquals("3", unread(home))
        assertTrue(home.supportFragmentManager.fragments[0] is HomeFragment)

        home.mBottomTabs.getChildAt(1).performClick()
        idle()
        assertEquals(1, home.mViewPager.currentItem)
        assertTrue((home.mBottomTabs.getChildAt(1) as FrameLayout).getChildAt(1).isSelected)
        assertTrue(home.supportFragmentManager.fragments[1] is HKLessonFragment)

        // Mine has no page in this app: tapping it leaves the lessons shown.
        home.mBottomTabs.getChildAt(3).performClick()
        idle()
        assertEquals(1, home.mViewPager.currentItem)

        home.mBottomTabs.getChildAt(2).performClick()
        idle()
        assertTrue(home.supportFragmentManager.fragments[2] is HKPictureBookFragment)
        assertEquals(2, home.mViewPager.currentItem)

        // Rebuilt on the home tab (a rotation, or the system restoring the app), the home page sets the tabs again.
        home.mBottomTabs.getChildAt(0).performClick()
        home = controllers.last().recreate().get() as MainActivity
        waitUntil("the rebuilt tabs") { home.mBottomTabs.childCount == 4 }

        // Rebuilt on 绘本 after a visit to 课程, two pages from home: his four tabs and the unread count come back.
        home.mBottomTabs.getChildAt(1).performClick()
        idle()
        home.mBottomTabs.getChildAt(2).performClick()
        idle()
        home = controllers.last().recreate().get() as MainActivity
        assertEquals(listOf("首页", "课程", "绘本", "我的"), (0 until home.mBottomTabs.childCount).map { tabText(home, it) })
        waitUntil("the unread count rebuilt on 绘本") { unread(home) == "3" }
        assertEquals(2, home.mViewPager.currentItem)
        home.mBottomTabs.getChildAt(0).performClick()
        idle()
        assertTrue(home.supportFragmentManager.fragments.single { it.isVisible && it.userVisibleHint } is HomeFragment)
    }

    @Test
    fun fiveTabsKeepTheTimetable() {
        val home = openHome("13900000000", "xyz789")
        waitUntil("Lily's info") { home.findViewById<TextView>(com.ralvivex.main.R.id.nickname138).text == "Lily" }
        assertEquals(5, home.mBottomTabs.childCount)
        assertEquals("课表", tabText(home, 3))
        assertEquals(4, home.mViewPager.adapter!!.count)
    }
}
