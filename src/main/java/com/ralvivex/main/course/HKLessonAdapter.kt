/*
 * Binds course entities into a single-layout recycler list of item_study cards, following the same
 * steps as the card rows of HKHomeLessonAdapter. The steps are: a label background by course type
 * and device, a parsed start time formatted by DateFormatter, action button text and visibility,
 * and poster loading. Taps reach the constructor lambdas through three nested listener classes,
 * with the button and the cover sharing buttonClickListener. The companion object hands the
 * adapter's click lambda and context to outside callers.
 */
package com.ralvivex.main.course

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvivex.main.R
import com.ralvivex.main.utils.ImageLoader
import com.jalmetro.common.entry.CourseListPage
import com.jalmetro.common.utils.DateFormatter
import com.jalmetro.common.utils.DensityUtils
import java.text.SimpleDateFormat
import java.util.Locale

class HKLessonAdapter(
	private val lessonType: String,
	private val buttonClickListener: (CourseListPage.CourseEntity) -> Unit,
	private val moreClickListener: (View, CourseListPage.CourseEntity) -> Unit
)  : com.chad.library.adapter.base.BaseQuickAdapter<CourseListPage.CourseEntity, BaseViewHolder>(R.layout.item_study) {

	protected override fun convert(helper: BaseViewHolder, item: CourseListPage.CourseEntity) {
		val tvLesson = helper.getView<TextView>(R.id.tv_lesson)
		val isTablet = com.qmuiteam.qmui.util.QMUIDeviceHelper.isTablet(context)
		// Course types 1 and 5, 2 and 6, and 8 together with any other value each map to one
		// drawable, taken from a tablet set or a phone set. For example, type 2 on a tablet gets
		// ic_label_blue.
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
		// A null or mismatched start string throws inside the try. The catch leaves startTimeMS at
		// 0, so the formatter still receives a value.
		try {
			startTimeMS = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(item.getStartTime()).time
		} catch (e: Exception) { }

		// Tablets split the result into parts[0] for the date and parts[1] for the time. Phones put one
		// string in tv_time and blank tv_date.
		if (isTablet) {
			val parts = DateFormatter.instance.formatDateTimeParts(startTimeMS, item.weekOfStartTime)
			helper.setText(R.id.tv_date, context.getString(R.string.lesson_date, parts[0]))
			helper.setText(R.id.tv_time, context.getString(R.string.lesson_time, parts[1]))
		} else {
			helper.setText(R.id.tv_time, DateFormatter.instance.formatDateTime(startTimeMS, item.getWeekOfStartTime()))
			helper.setText(R.id.tv_date, "")
		}
		val btnCommit = helper.getView<TextView>(R.id.btn_commit)
		// Visible rows choose their label in order: lessonType PREVIEW, then isLastSection == 1,
		// then the default. Rows without content drop both listeners, since a recycled holder
		// would otherwise keep those of an earlier entity.
		if (item.getContent()) {
			btnCommit.visibility = View.VISIBLE
			if (lessonType == "PREVIEW") helper.setText(R.id.btn_commit, "课前预习")
			else if (item.isLastSection == 1) helper.setText(R.id.btn_commit, "单元检测")
			else helper.setText(R.id.btn_commit, "课后练习")
			helper.getView<Button>(R.id.btn_commit).setOnClickListener(CourseButtonClickListener(this, item, helper))
			helper.getView<ImageView>(R.id.iv_cover).setOnClickListener(CourseCoverClickListener(this, item))
		} else {
			helper.getView<Button>(R.id.btn_commit).setOnClickListener(null)
			helper.getView<ImageView>(R.id.iv_cover).setOnClickListener(null)
			btnCommit.visibility = View.INVISIBLE
		}
		ImageLoader.load(context, item.getPoster(), helper.getView<ImageView>(R.id.iv_cover), DensityUtils.dpToPx(10f))
		val ivMore = helper.getView<ImageView>(R.id.iv_more)
		// The more icon gets its listener on every row, including rows whose button is hidden.
		ivMore.setOnClickListener(CourseMoreClickListener(this, ivMore, item))
	}

	/**
	 * Exposes the private buttonClickListener and the adapter's context to code that holds only an
	 * adapter reference.
	 */
	companion object {
		fun buttonListenerOf(adapter: HKLessonAdapter) = adapter.buttonClickListener
		fun contextOf(adapter: HKLessonAdapter) = adapter.context
	}

	/**
	 * Keeps the holder along with the entity, but onClick forwards only the entity.
	 */
	private class CourseButtonClickListener(
		val adapter: HKLessonAdapter,
		val item: CourseListPage.CourseEntity,
		val helper: BaseViewHolder
	) : View.OnClickListener {
		override fun onClick(v: View?) {
			adapter.buttonClickListener.invoke(item)
		}
	}

	private class CourseCoverClickListener(
		val adapter: HKLessonAdapter,
		val item: CourseListPage.CourseEntity
	) : View.OnClickListener {
		override fun onClick(v: View?) {
			adapter.buttonClickListener.invoke(item)
		}
	}

	private class CourseMoreClickListener(
		val adapter: HKLessonAdapter,
		val ivMore: ImageView,
		val item: CourseListPage.CourseEntity
	) : View.OnClickListener {
		/**
		 * Forwards the captured more icon as the view argument.
		 */
		override fun onClick(v: View?) {
			adapter.moreClickListener.invoke(ivMore, item)
		}
	}
}
