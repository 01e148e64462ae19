/*
 * Feeds a fixed fragment list to a ViewPager2, one page per entry, in list order.
 */
package com.ralvivex.main.course

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** 课程页的两个列表：已结束与即将开始。 */
class LessonPagerAdapter(fragment: Fragment, private val fragments: List<Fragment>) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = fragments.size

    /**
     * Returns the stored instance, not a new one.
     */
    override fun createFragment(position: Int) = fragments[position]
}
