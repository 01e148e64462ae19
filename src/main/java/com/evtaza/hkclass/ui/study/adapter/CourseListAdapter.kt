/*
 * Binds course-list lessons to rows and hands a tapped lesson to the callback given at
 * construction.
 */
package com.evtaza.hkclass.ui.study.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtaza.hkclass.R
import com.jalmetro.common.entry.CourseListPage

/** Lessons of the course list: name and start time; a tap opens the lesson. */
class CourseListAdapter(private val onItemClick: (CourseListPage.CourseEntity) -> Unit) :
    BaseQuickAdapter<CourseListPage.CourseEntity, BaseViewHolder>(R.layout.item_course_list) {

    companion object {
        /**
         * Exposes the private callback as a static method that Java code can call.
         */
        @JvmStatic
        fun getOnItemClick(adapter: CourseListAdapter) = adapter.onItemClick
    }

    override fun convert(holder: BaseViewHolder, item: CourseListPage.CourseEntity) {
        holder.setText(R.id.tv_name, item.lessonName)
        holder.setText(R.id.tv_time, item.startTime)
        // Each bind sets a new listener that holds this row's item, so a recycled row never opens
        // its old lesson.
        holder.itemView.setOnClickListener(CourseClickListener(this, item))
    }
}
