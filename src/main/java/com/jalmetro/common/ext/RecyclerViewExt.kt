/*
 * Gives the list a vertical LinearLayoutManager built from its own context, replacing any manager
 * set before.
 */
package com.jalmetro.common.ext

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** 竖向列表的默认设置。 */
fun RecyclerView.setup() {
    layoutManager = LinearLayoutManager(context)
}
