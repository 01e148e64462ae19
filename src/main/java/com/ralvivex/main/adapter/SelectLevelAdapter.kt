/*
 * Binds each level's name to its row and marks the title selected when the level is chosen. It
 * keeps the level itself as the row's tag under viewHolderModel, so code holding only the view can
 * read the level back.
 */
package com.ralvivex.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvivex.main.R
import com.ralvivex.main.m.SelectItemModel

/**
 * 难度等级条目；选中的条目高亮。每个条目视图以 viewHolderModel 标记它的数据。
 */
class SelectLevelAdapter(list: MutableList<SelectItemModel>) : BaseQuickAdapter<SelectItemModel, BaseViewHolder>(R.layout.item_select_level, list) {
    override fun convert(holder: BaseViewHolder, item: SelectItemModel) {
        holder.setText(R.id.title173, item.name)
        holder.getView<android.view.View>(R.id.title173).isSelected = item.isSel
        holder.itemView.setTag(R.id.viewHolderModel, item)
    }
}
