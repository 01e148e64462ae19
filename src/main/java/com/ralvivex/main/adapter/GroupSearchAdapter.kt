package com.ralvivex.main.adapter

import com.apollo.qicaobear.fragment.PbClassGroupDto
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvivex.main.R

/** The groups that a search found: name, members, intro, and a button to join or enter. */
class GroupSearchAdapter : BaseQuickAdapter<PbClassGroupDto, BaseViewHolder>(R.layout.item_group_search) {
    override fun convert(holder: BaseViewHolder, item: PbClassGroupDto) {
        holder.setText(R.id.tv_group_name130, item.groupName())
            .setText(R.id.tv_group_intro130, item.groupIntro())
            .setText(R.id.tv_group_count130, context.getString(R.string.rest_group_members, item.memberCount() ?: 0))
            .setText(R.id.join130, if (item.joinStatus() == 0) R.string.rest_group_join else R.string.rest_group_enter)
    }
}
