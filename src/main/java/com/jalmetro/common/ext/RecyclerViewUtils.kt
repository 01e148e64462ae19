/*
 * Same setup as the RecyclerView.setup() extension, offered on an object; the vertical orientation
 * and reverseLayout false are spelled out, matching LinearLayoutManager's defaults.
 */
package com.jalmetro.common.ext

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** 列表的通用设置：纵向线性排列。 */
object RecyclerViewUtils {
    fun setup(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
    }
}
