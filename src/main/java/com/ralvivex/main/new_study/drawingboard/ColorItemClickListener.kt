/*
 * Handles a tap on a color in the drawing board's color list. It turns the pen off, passes the
 * tapped position to the path view as the paint color, marks that position as the color adapter's
 * selected index and redraws the list.
 */
package com.ralvivex.main.new_study.drawingboard

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvivex.main.R

class ColorItemClickListener(private val activity: DrawingBoardActivity) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder>, view: View, position: Int) {
        when (view.id) {
            R.id.sDrawView -> {
                activity.setPenEnabled(false)
                // The list position itself is passed, not a color value; the !! throws if the
                // activity has no path view.
                activity.getPathView()!!.setPaintColor(position)
                activity.getColorAdapter()!!.setSelectIndex(position)
                activity.getColorAdapter()!!.notifyDataSetChanged()
            }
        }
    }


}
