package com.ralvivex.main.mvp.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvivex.main.R
import com.ralvivex.main.course.CommonWebViewFragment
import com.ralvivex.main.course.HKLessonFragment
import com.ralvivex.main.course.HKPictureBookFragment
import com.ralvivex.main.fragment.HomeFragment
import com.ralvivex.main.view.BottomTabs

/**
 * 首页：底部标签与其页面。The tabs are BottomTabs' own: home, lessons, picture books, timetable
 * (a web page) and mine, whose page is not in this app. refreshTab(n) keeps n tabs: the timetable
 * is only for the students that have five.
 */
@Route(path = "/bear/home")
class MainActivity : AppCompatActivity() {

    interface RefreshTabListener {
        fun refreshTab(n: Int)
    }

    /** 0 until the home page has checked for a new version once. */
    var updateCheckState = 0

    lateinit var mBottomTabs: BottomTabs
    lateinit var mViewPager: ViewPager
    private val pages = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // A FragmentManager re-creates its fragments (after a rotation or a restore) through this factory.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(loader: ClassLoader, className: String): Fragment =
                if (className == HomeFragment::class.java.name) HomeFragment(tabListener) else super.instantiate(loader, className)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        mBottomTabs = findViewById(R.id.bottom_tabs)
        mViewPager = findViewById(R.id.view_pager)
        pages.add(HomeFragment(tabListener))
        pages.add(HKLessonFragment.newInstance())
        pages.add(HKPictureBookFragment())
        pages.add(CommonWebViewFragment.newInstance())
        mViewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {
            override fun getItem(position: Int) = pages[position]
            override fun getCount() = pages.size
            override fun getItemPosition(page: Any) = pages.indexOf(page).takeIf { it >= 0 } ?: POSITION_NONE
        }
        mViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = mBottomTabs.selectTab(position)
        })
        mBottomTabs.setOnTabClickListener { position ->
            if (position < pages.size) {
                mBottomTabs.selectTab(position)
                mViewPager.currentItem = position
            }
        }
        mBottomTabs.show()
        // Rebuilt (a rotation, or the system restoring the app), the tabs are the student's own before any page is built.
        savedInstanceState?.let { refreshTab(it.getInt(TABS)) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(TABS, mBottomTabs.childCount)
    }

    private val tabListener = object : RefreshTabListener {
        override fun refreshTab(n: Int) = this@MainActivity.refreshTab(n)
    }

    fun refreshTab(n: Int) {
        if (n < mBottomTabs.childCount && pages.size > TIMETABLE) {
            mBottomTabs.removeTab(TIMETABLE)
            pages.removeAt(TIMETABLE)
            mViewPager.adapter?.notifyDataSetChanged()
            mBottomTabs.show()
            mBottomTabs.selectTab(mViewPager.currentItem)
        }
        // Every page stays built from now on, so the home page resumes with the activity on any tab and sets the tabs.
        mViewPager.offscreenPageLimit = pages.size - 1
    }

    /** The unread count shows on the last tab, mine. */
    fun setUnreadMessageCount(count: Int) {
        mBottomTabs.setMsg(mBottomTabs.childCount - 1, count)
    }

    override fun onStop() {
        super.onStop()
        updateCheckState = 1
    }

    companion object {
        private const val TIMETABLE = 3
        private const val TABS = "tabs"
    }
}
