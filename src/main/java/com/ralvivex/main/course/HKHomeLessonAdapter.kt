/*
 * Binds course entities into a recycler list with two row kinds: view type 0 is a lesson card and
 * view type 1 is a fixed no-courses message. For card rows, convert does several things in turn.
 * It picks a label background, formats the parsed start time through DateFormatter, sets the
 * action button, and loads the poster. Taps go through three small listener classes that call the
 * constructor lambdas. The button and the cover both reach buttonClickListener, and the more icon
 * reaches moreClickListener.
 */
package com.ralvivex.main.course

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvivex.main.R
import com.ralvivex.main.utils.ImageLoader
import com.jalmetro.common.entry.CourseListPage
import com.jalmetro.common.utils.DateFormatter
import com.jalmetro.common.utils.DensityUtils
import java.text.SimpleDateFormat
import java.util.Locale

class HKHomeLessonAdapter(
	private val lessonType: String,
	private val buttonClickListener: (CourseListPage.CourseEntity) -> Unit,
	private val moreClickListener: (View, CourseListPage.CourseEntity) -> Unit
) : BaseMultiItemQuickAdapter<CourseListPage.CourseEntity, BaseViewHolder>() {
	/**
	 * The layout comes from each entity's item type, so entities must report 0 or 1; convert has
	 * no branch for any other type.
	 */
	init {
		addItemType(0, R.layout.item_study)
		addItemType(1, R.layout.item_study_empty)
	}

	override fun convert(helper: BaseViewHolder, item: CourseListPage.CourseEntity) {
		when (helper.itemViewType) {
			0 -> {
				val tvLesson = helper.getView<TextView>(R.id.tv_lesson)
				val isTablet = com.qmuiteam.qmui.util.QMUIDeviceHelper.isTablet(context)
				// Tablets and phones use different drawable sets but the same grouping: types 1
				// and 5 share one, types 2 and 6 share another, and 8 or any unlisted type takes
				// the third. For example, type 6 on a phone gets bg_lesson3_lable.
				if (isTablet) {
					when (item.getCourseType()) {
						1 -> {
							tvLesson.setBackgroundResource(R.drawable.ic_label_red)
						}
						2 -> {
							tvLesson.setBackgroundResource(R.drawable.ic_label_blue)
						}
						5 -> {
							tvLesson.setBackgroundResource(R.drawable.ic_label_red)
						}
						6 -> {
							tvLesson.setBackgroundResource(R.drawable.ic_label_blue)
						}
						8 -> {
							tvLesson.setBackgroundResource(R.drawable.ic_label_green)
						}
						else -> {
							tvLesson.setBackgroundResource(R.drawable.ic_label_green)
						}
					}
				} else {
					when (item.getCourseType()) {
						1 -> {
							tvLesson.setBackgroundResource(R.drawable.bg_lesson2_lable)
						}
						2 -> {
							tvLesson.setBackgroundResource(R.drawable.bg_lesson3_lable)
						}
						5 -> {
							tvLesson.setBackgroundResource(R.drawable.bg_lesson2_lable)
						}
						6 -> {
							tvLesson.setBackgroundResource(R.drawable.bg_lesson3_lable)
						}
						8 -> {
							tvLesson.setBackgroundResource(R.drawable.bg_lesson1_lable)
						}
						else -> {
							tvLesson.setBackgroundResource(R.drawable.bg_lesson1_lable)
						}
					}
				}
				tvLesson.text = item.getLevelTitle()
				var startTimeMS = 0L
				// A null or malformed start string throws here, and the empty catch leaves
				// startTimeMS at 0, so the row still binds and the formatter gets the epoch.
				try {
					startTimeMS =
						SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(
							item.getStartTime()
						).time
				} catch (e: Exception) { }

				if (isTablet) {
					// parts[0] fills the date string and parts[1] the time string. Phone rows get one
					// combined text instead.
					val parts = DateFormatter.instance.formatDateTimeParts(startTimeMS, item.weekOfStartTime)
					helper.setText(R.id.tv_date, context.getString(R.string.lesson_date, parts[0]))
					helper.setText(R.id.tv_time, context.getString(R.string.lesson_time, parts[1]))
				} else {
					helper.setText(
						R.id.tv_time,
						DateFormatter.instance.formatDateTime(startTimeMS, item.getWeekOfStartTime())
					)
					helper.setText(R.id.tv_date, "")
				}
				val btnCommit = helper.getView<TextView>(R.id.btn_commit)
				// Only entities whose getContent() is true get a visible, clickable button. The
				// label is chosen in order: lessonType PREVIEW first, then isLastSection == 1,
				// then the default. So lessonType REVIEW with isLastSection 0 shows the default.
				if (item.getContent()) {
					btnCommit.visibility = View.VISIBLE
					if (lessonType == "PREVIEW") helper.setText(
						R.id.btn_commit,
						"课前预习"
					)
					else if (item.isLastSection == 1) helper.setText(R.id.btn_commit, "单元检测")
					else helper.setText(R.id.btn_commit, "课后练习")
					helper.getView<Button>(R.id.btn_commit)
						.setOnClickListener(HomeButtonClickListener(this, item))
					helper.getView<ImageView>(R.id.iv_cover).setOnClickListener(HomeCoverClickListener(this, item))
				} else {
					// Holders are reused, so listeners set for an earlier entity must be removed
					// here. INVISIBLE rather than GONE keeps the button's space.
					helper.getView<Button>(R.id.btn_commit).setOnClickListener(null)
					helper.getView<ImageView>(R.id.iv_cover).setOnClickListener(null)
					btnCommit.visibility = View.INVISIBLE
				}
				ImageLoader.load(
					context,
					item.getPoster(),
					helper.getView<ImageView>(R.id.iv_cover),
					DensityUtils.dpToPx(10f)
				)
				val ivMore = helper.getView<ImageView>(R.id.iv_more)
				// The more icon is wired on every card row, whatever getContent() returns.
				ivMore.setOnClickListener(HomeMoreClickListener(this, ivMore, item))
			}
			1 -> {
				val tv = helper.getView<TextView>(R.id.tv_empty)
				if (com.qmuiteam.qmui.util.QMUIDeviceHelper.isTablet(context)) {
					// Each SpanUtils set call styles the segment appended just before it. The
					// first sentence is 16sp bold gray, and the text after the newline is 12sp
					// lighter gray. Phones show the same words unsplit in plain 12sp.
					SpanUtils.with(tv).apply {
						append("近期都没有课程安排哦！")
						setFontSize(16, true)
						setBold()
						setForegroundColor(Color.parseColor("#9C9C9C"))
						append("\n联系课程顾问或班主任老师约课后会有最新的学习任务展示。")
						setFontSize(12, true)
						setForegroundColor(Color.parseColor("#BFBFBF"))
					}.create()
				} else {
					tv.setTextColor(Color.parseColor("#ffbfbfbf"))
					tv.text = "近期都没有课程安排哦！联系课程顾问或班主任老师约课后会有最新的学习任务展示。"
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
				}
			}
		}
	}

	/**
	 * Holds the adapter and the bound entity, so a tap reports the entity that was bound when the
	 * listener was installed.
	 */
	private class HomeButtonClickListener(
		val adapter: HKHomeLessonAdapter,
		val item: CourseListPage.CourseEntity
	) : View.OnClickListener {
		override fun onClick(v: View?) {
			adapter.buttonClickListener.invoke(item)
		}
	}

	private class HomeCoverClickListener(
		val adapter: HKHomeLessonAdapter,
		val item: CourseListPage.CourseEntity
	) : View.OnClickListener {
		override fun onClick(v: View?) {
			adapter.buttonClickListener.invoke(item)
		}
	}

	private class HomeMoreClickListener(
		val adapter: HKHomeLessonAdapter,
		val ivMore: ImageView,
		val item: CourseListPage.CourseEntity
	) : View.OnClickListener {
		/**
		 * Passes the captured icon as the view argument, not the clicked view v.
		 */
		override fun onClick(v: View?) {
			adapter.moreClickListener.invoke(ivMore, item)
		}
	}
}
