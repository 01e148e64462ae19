package com.evtaza.hkclass.ui.pass.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtaza.hkclass.R
import com.evtaza.hkclass.entrity.PassEntity
import com.evtaza.hkclass.utils.ImageLoader
import com.evtaza.hkclass.widget.SubjectAdapter

/**
 * The pictures of a choice subject. Each tap on a picture answers: [onAnswer] hears whether it was
 * the right one, with the taps and the wrong taps so far. A wrong picture shows red; the right one
 * green once marked, and then takes no more taps.
 */
class ChooseImagesAdapter(
    private val options: List<PassEntity.Option>,
    private val answerId: Int,
    private val onAnswer: (adapter: SubjectAdapter, isRight: Boolean, taps: Int, wrongTaps: Int) -> Unit
) : SubjectAdapter() {
    private val wrong = mutableSetOf<Int>()
    private var answered = false
    private var taps = 0
    private var wrongTaps = 0
    private var locked = 1

    /** 0: the word is still sounding, no taps; 1: taps; 2: after a wrong answer, another try. */
    fun setLocked(locked: Int) {
        this.locked = locked
        if (locked == 2) {
            wrong.clear()
            notifyDataSetChanged()
        }
    }

    override fun markRight() {
        answered = true
        notifyDataSetChanged()
    }

    override fun getItemCount() = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_choose_image, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val option = options[position]
        val image = holder.getView<ImageView>(R.id.iv_option)
        ImageLoader.load(image.context, image, option.image, 0)
        image.isSelected = option.optionId in wrong
        image.isActivated = answered && option.optionId == answerId
        image.setOnClickListener {
            if (locked == 0 || answered) return@setOnClickListener
            taps++
            val right = option.optionId == answerId
            if (!right) { wrong += option.optionId; wrongTaps++ }
            notifyItemChanged(holder.adapterPosition)
            onAnswer(this, right, taps, wrongTaps)
        }
    }
}
