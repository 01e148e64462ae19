/*
 * Adds spacing between list items.
 */
package com.evtaza.hkclass.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalmetro.common.utils.DensityUtils

/** 列表项之间的间距：除第一项外，每项上方留 spaceDp。 */
class GridItemDecoration(context: Context, spaceDp: Int) : RecyclerView.ItemDecoration() {
    /**
     * Converted to pixels once, at construction.
     */
    private val space = DensityUtils.dp2px(spaceDp.toFloat())

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 and NO_POSITION (-1) both stay at 0, so only later items get the gap.
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = space
    }
}
