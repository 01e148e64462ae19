/*
 * Binds each CourseAction to a row showing its icon and label, and forwards a tap on the row to
 * the callback given at construction.
 */
package com.ralvivex.main.course

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvivex.main.R
import com.jalmetro.common.entry.CourseDetailEntity.CourseAction

class PopupCourseAdapter(val itemClickCallback: (CourseAction) -> Unit) : BaseQuickAdapter<CourseAction, BaseViewHolder>(R.layout.item_popup_course) {
    override fun convert(helper: BaseViewHolder, item: CourseAction) {
        helper.getView<ImageView>(R.id.iv_img).setImageResource(item.icon)
        helper.getView<TextView>(R.id.tv_label_name).text = item.action
        // The listener is set on every bind, so a recycled row always reports the item it
        // currently shows.
        helper.itemView.setOnClickListener { itemClickCallback(item) }
    }

}
