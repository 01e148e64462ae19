/*
 * Clicking moves viewpage211 to page index 1 and selects tab 1, which keeps the pager and the tab
 * highlight in step.
 */
package com.ralvivex.main.mvp.activity

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.ralvivex.main.R

internal class CourseWorksWallClickListener(private val activity: CourseWorksWallActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.findViewById<ViewPager>(R.id.viewpage211).currentItem = 1
        activity.selectTab(1)
    }
}
