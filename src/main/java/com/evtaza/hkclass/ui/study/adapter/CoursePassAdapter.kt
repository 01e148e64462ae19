/*
 * Binds a lesson's modules to rows and passes taps to onItemClick.
 */
package com.evtaza.hkclass.ui.study.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtaza.hkclass.R
import com.jalmetro.common.entry.CourseDetailEntity

/** The passes (modules) of a lesson: icon, name and progress; a tap opens the pass. */
class CoursePassAdapter(
    data: List<CourseDetailEntity.Module>,
    val onItemClick: (Int, CourseDetailEntity.Module) -> Unit
) : BaseQuickAdapter<CourseDetailEntity.Module, BaseViewHolder>(R.layout.item_course_pass, data.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: CourseDetailEntity.Module) {
        holder.getView<ImageView>(R.id.iv_icon).setImageResource(item.getIcon())
        holder.setText(R.id.tv_name, item.categoryName)
        // Shows done over total, e.g. num 3 and totalNum 5 give "3/5".
        holder.setText(R.id.tv_progress, "${item.num}/${item.totalNum}")
        holder.itemView.setOnClickListener(PassModuleClickListener(this, item))
    }
}
