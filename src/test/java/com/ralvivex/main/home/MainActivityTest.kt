package com.ralvivex.main.home

import android.widget.FrameLayout
import com.ralvivex.main.course.HKLessonFragment
import com.ralvivex.main.course.HKPictureBookFragment
import com.ralvivex.main.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MainActivityTest : HomeTest() {
    @Test
    fun tabsShowTheirPages() {
        val home = openHome()
        val pages = home.supportFragmentManager.fragments
        assertTrue(pages[0] is HomeFragment)
        (home.mBottomTabs.getChildAt(1) as FrameLayout).performClick()
        idle()
        assertEquals(1, home.mViewPager.currentItem)
        assertTrue(home.mBottomTabs.getChildAt(1).let { (it as FrameLayout).getChildAt(1).isSelected })
        assertTrue(pages[1] is HKLessonFragment && pages[2] is HKPictureBookFragment)
    }
}
