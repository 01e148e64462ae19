/*
 * Binds each leave record to one item_leave_record row. The lesson id is formatted into the
 * user_leave_lesson string resource, while the reason and creation time are shown as received.
 */
package com.evtaza.hkclass.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtaza.hkclass.R
import com.evtaza.hkclass.entrity.LeaveRecordPage

/** 请假记录列表：课程、原因与申请时间。 */
class LeaveRecordAdapter :
    BaseQuickAdapter<LeaveRecordPage.LeaveRecordEntity, BaseViewHolder>(R.layout.item_leave_record) {

    override fun convert(holder: BaseViewHolder, item: LeaveRecordPage.LeaveRecordEntity) {
        holder.setText(R.id.tv_leave_lesson, context.getString(R.string.user_leave_lesson, item.bookLessonId))
        holder.setText(R.id.tv_leave_reason, item.remark)
        holder.setText(R.id.tv_leave_time, item.createTime)
    }
}
