package com.evtaza.hkclass.ui.pass.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtaza.hkclass.R
import com.evtaza.hkclass.entrity.PassEntity
import com.evtaza.hkclass.widget.SubjectAdapter

/**
 * The options of a test question. A tap answers ([onAnswer] as in ChooseImagesAdapter); in a test
 * ([reviewMode]) the first answer is the answer, and the options take no more taps. A long tap on
 * an option with a sound plays it through [play].
 */
class UnitTestOptionAdapter(
    private val options: List<PassEntity.Option>,
    private val reviewMode: Boolean,
    private val answerId: Int,
    private val onAnswer: (adapter: SubjectAdapter, isRight: Boolean, taps: Int, wrongTaps: Int) -> Unit,
    private val play: (url: String, isPreviewMode: Boolean, callback: (Int) -> Unit) -> Unit
) : SubjectAdapter() {
    /** 0: a sound is playing, no taps; otherwise taps. */
    var locked = 1
    private var chosen: Int? = null
    private var answered = false
    private var taps = 0
    private var wrongTaps = 0

    override fun markRight() {
        answered = true
        notifyDataSetChanged()
    }

    override fun getItemCount() = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_unit_test_option, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val option = options[position]
        val text = holder.getView<TextView>(R.id.tv_option)
        text.text = option.content
        text.isSelected = chosen == option.optionId && option.optionId != answerId
        text.isActivated = (answered || chosen == option.optionId) && option.optionId == answerId
        text.setOnClickListener {
            if (locked == 0 || answered || (reviewMode && chosen != null)) return@setOnClickListener
            taps++
            chosen = option.optionId
            val right = option.optionId == answerId
            if (!right) wrongTaps++
            notifyDataSetChanged()
            onAnswer(this, right, taps, wrongTaps)
        }
        text.setOnLongClickListener {
            val audio = option.audio
            if (!audio.isNullOrEmpty()) play(audio, false) { locked = if (it == 1) 0 else 1 }
            !audio.isNullOrEmpty()
        }
    }
}
