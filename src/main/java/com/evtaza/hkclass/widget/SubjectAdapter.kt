package com.evtaza.hkclass.widget

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The options of one subject; markRight() shows that the subject was answered right. */
abstract class SubjectAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    abstract fun markRight()
}
