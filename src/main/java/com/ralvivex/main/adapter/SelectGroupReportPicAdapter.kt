/*
 * Shows each picture path as a row, followed by one add cell while canAdd is true. Clicks on the
 * add cell and on the delete marks go back to GroupReportActivity.
 */
package com.ralvivex.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralvivex.main.R
import com.ralvivex.main.mvp.activity.GroupReportActivity

/**
 * The report's pictures, each with its delete mark when [editable], and after them, while more
 * may be added, the cell that opens the gallery.
 */
class SelectGroupReportPicAdapter(private val activity: GroupReportActivity, private val editable: Boolean) :
    RecyclerView.Adapter<SelectGroupReportPicAdapter.Holder>() {
    private val paths = ArrayList<String>()
    private var canAdd = true

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun bindGroupData(list: List<String>, canAdd: Boolean) {
        /**
         * The list is copied, so later changes to the caller's list show only after another bind.
         */
        paths.clear()
        paths.addAll(list)
        this.canAdd = canAdd
        notifyDataSetChanged()
    }

    /**
     * With three paths and canAdd true there are four items, and position 3 is the add cell; with
     * canAdd false, no position equals paths.size.
     */
    override fun getItemCount() = paths.size + if (canAdd) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_group_report_pic, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val image = holder.itemView.findViewById<ImageView>(R.id.iv_report_pic)
        val add = holder.itemView.findViewById<View>(R.id.tv_report_pic_add)
        val delete = holder.itemView.findViewById<View>(R.id.tv_report_pic_delete)
        // Views are recycled, so each branch sets both marks' visibility and the row's click
        // listener again.
        if (position == paths.size) {
            Glide.with(activity).clear(image) // a load still under way would fill the '+' cell later
            image.setImageDrawable(null)
            add.visibility = View.VISIBLE
            delete.visibility = View.GONE
            holder.itemView.setOnClickListener { activity.selectPictures() }
        } else {
            Glide.with(activity).load(paths[position]).into(image)
            add.visibility = View.GONE
            delete.visibility = if (editable) View.VISIBLE else View.GONE
            // Reads adapterPosition at click time, so the index stays right after earlier rows
            // were removed.
            delete.setOnClickListener { activity.removePicture(holder.adapterPosition) }
            holder.itemView.setOnClickListener(null)
        }
    }
}
