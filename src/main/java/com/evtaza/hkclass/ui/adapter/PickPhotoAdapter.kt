/*
 * Fills a photo picker grid where each cell is either an upload button or a chosen photo with a
 * delete icon. Each cell is sized on bind from the grid's width, and photos load through Glide.
 * Taps go to the item or delete callback given to the constructor.
 */
package com.evtaza.hkclass.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtaza.hkclass.R
import com.evtaza.hkclass.entrity.PhotoEntity

class PickPhotoAdapter(
    data: MutableList<PhotoEntity>,
    val itemClick: (PhotoEntity) -> Unit,
    val onDeleteClick: (Int, PhotoEntity) -> Unit
) : BaseQuickAdapter<PhotoEntity, BaseViewHolder>(R.layout.item_select_photo, data) {

    override fun convert(holder: BaseViewHolder, item: PhotoEntity) {
        val layoutParams = holder.itemView.layoutParams
        // The cast fails unless the list uses a GridLayoutManager. Height is one column's width:
        // for example, 1080 px over 3 spans gives 360 px, which makes cells square when they fill
        // their span.
        val layoutManager = recyclerView.layoutManager as GridLayoutManager
        layoutParams.height = layoutManager.width / layoutManager.spanCount
        val leftPadding = holder.itemView.paddingLeft
        val leftMargin = (layoutParams as ViewGroup.MarginLayoutParams).leftMargin
        holder.itemView.layoutParams = layoutParams

        if (item.isButton()) {
            holder.itemView.findViewById<ImageView>(R.id.iv_delete).visibility = View.INVISIBLE
            holder.itemView.findViewById<ImageView>(R.id.iv_img).visibility = View.INVISIBLE
            holder.itemView.findViewById<FrameLayout>(R.id.tv_upload).visibility = View.VISIBLE
        } else{
            holder.itemView.findViewById<ImageView>(R.id.iv_img).visibility = View.VISIBLE
            holder.itemView.findViewById<FrameLayout>(R.id.tv_upload).visibility = View.INVISIBLE
            holder.itemView.findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
            // thumbnail(0.5f) shows a half-size version first while the full image loads.
            Glide
                .with(context)
                .load(
                    item.photoPath
                )
                .thumbnail(0.5f)
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_img))
        }

        holder.itemView.findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            // layoutPosition is read at click time, so it stays correct after earlier deletes
            // shift the cell.
            onDeleteClick(holder.layoutPosition, item)
        }
        holder.itemView.setOnClickListener {
            itemClick(item)
        }
    }
}
