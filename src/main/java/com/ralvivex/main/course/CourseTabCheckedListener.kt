/*
 * Maps the course tab radio buttons to pages of the vp_container ViewPager2: rb_courses_already
 * shows page 0, rb_courses_recent shows page 1, and any other checked id leaves the pager as it
 * is.
 */
package com.ralvivex.main.course

import android.widget.RadioGroup
import androidx.viewpager2.widget.ViewPager2
import com.ralvivex.main.R

internal class CourseTabCheckedListener(
    private val fragment: HKLessonFragment
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_courses_already -> fragment.requireView()
                .findViewById<ViewPager2>(R.id.vp_container)
                .setCurrentItem(0)

            R.id.rb_courses_recent -> fragment.requireView()
                .findViewById<ViewPager2>(R.id.vp_container)
                .setCurrentItem(1)

            else -> Unit
        }
    }
}
