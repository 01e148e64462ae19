/*
 * Handles a click on a lesson's button. It first passes the course entity to the adapter's button
 * callback. It then logs one of two analytics events, chosen by comparing the btn_commit button's
 * current text with two fixed strings.
 */
package com.ralvivex.main.course

import android.view.View
import android.widget.Button
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvivex.main.R
import com.umeng.analytics.MobclickAgent
import com.jalmetro.common.entry.CourseListPage

internal class CourseButtonClickListener(
    private val lessonAdapter: HKLessonAdapter,
    private val courseEntity: CourseListPage.CourseEntity,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        HKLessonAdapter.buttonListenerOf(lessonAdapter).invoke(courseEntity)

        // The label is read after the callback runs, so if the callback changes it, the new label
        // decides the event. Text matching neither string logs nothing.
        if (holder.getView<Button>(R.id.btn_commit).text.toString() == "\u8bfe\u540e\u7ec3\u4e60") {
            MobclickAgent.onEvent(HKLessonAdapter.contextOf(lessonAdapter), "coursePage_review_button_click")
        } else if (holder.getView<Button>(R.id.btn_commit).text.toString() == "\u8bfe\u524d\u9884\u4e60") {
            MobclickAgent.onEvent(HKLessonAdapter.contextOf(lessonAdapter), "coursePage_preview_button_click")
        }
    }
}
