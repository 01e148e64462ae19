/*
 * Hosts two child fragments in a ViewPager2 that is kept in step with a two-button RadioGroup.
 * Checking a tab moves the pager, and selecting a page checks the matching tab. initView must
 * build fragmentList before configuring the pager, because offscreenPageLimit reads its size.
 */
package com.ralvivex.main.course

import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.ralvivex.main.R
import com.ralvivex.main.fragment.lazy.LazyLoadFragment
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.fragment_hk_lesson.*

class HKLessonFragment : LazyLoadFragment() {

	lateinit var pagerAdapter: LessonPagerAdapter

	lateinit var fragmentList: MutableList<Fragment>

	override fun initLayoutRes(): Int {
		return R.layout.fragment_hk_lesson
	}

	override fun initData() {
	}

	override fun loadData() {
	}

	companion object {

		@JvmStatic
		fun newInstance(): HKLessonFragment {
			return HKLessonFragment()
		}
	}

	override fun initView() {
		// Push the content below the status bar
		cl_hk_parent.setPadding(cl_hk_parent.paddingLeft, com.qmuiteam.qmui.util.QMUIStatusBarHelper.getStatusbarHeight(requireActivity()), cl_hk_parent.paddingRight, cl_hk_parent.paddingBottom)
		// The listener is attached before the initial check so that the check reaches it. The
		// pager has no adapter yet at that point.
		rb_group.setOnCheckedChangeListener(CourseTabCheckedListener(this))
		rb_group.check(R.id.rb_courses_already)

		initFragments()

		vp_container.run {
			// Equals the page count, 2, so neither page falls outside the offscreen limit.
			offscreenPageLimit = fragmentList.size
			pagerAdapter = LessonPagerAdapter(this@HKLessonFragment, fragmentList)
			registerOnPageChangeCallback(pageCallback)
			adapter = pagerAdapter
		}
	}

	// Positions follow the order in which initFragments adds pages: 0 checks rb_courses_already
	// and 1 checks rb_courses_recent. Any other position leaves the tabs unchanged.
	private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
		override fun onPageSelected(position: Int) {
			when (position) {
				0 -> {
					rb_group.check(R.id.rb_courses_already)
				}
				1 -> {
					rb_group.check(R.id.rb_courses_recent)
				}
				else -> {
				}
			}
		}
	}

	private fun initFragments() {
		fragmentList = ArrayList<Fragment>()
		val lessonHistoryFragment = HkLessonReviewFragment()
		fragmentList.add(lessonHistoryFragment)
		val lessonRecentFragment = HkLessonPreviewFragment()
		fragmentList.add(lessonRecentFragment)
	}

	// Reports start and end of one fixed page name to the analytics agent as visibility changes.
	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		if (isVisibleToUser) {
			MobclickAgent.onPageStart("课程")
		} else {
			MobclickAgent.onPageEnd("课程")
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// The callback is a field of this fragment, so it is removed from the pager when the view
		// is destroyed.
		vp_container.unregisterOnPageChangeCallback(pageCallback)
	}

	private class CourseTabCheckedListener(
		val fragment: HKLessonFragment
	) : RadioGroup.OnCheckedChangeListener {
		override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
			when (checkedId) {
				R.id.rb_courses_already -> fragment.vp_container.currentItem = 0
				R.id.rb_courses_recent -> fragment.vp_container.currentItem = 1
			}
		}
	}
}
