/*
 * Builds the pages of a pass test for a RecyclerView pager, choosing a layout and binding by
 * subject.viewType: 0 reading, 1 image choice, 2 case, 3 word choice, and any other value a
 * reading-style page. Option taps go to onItemSelectedListener with the page position and subject
 * added. onItemLockListener receives a setter that locks that page's option adapter. Playback
 * requests from word-choice options pass unchanged to onPlayerStatusListener. refreshData swaps
 * the list and rebinds every page.
 */
package com.evtaza.hkclass.ui.pass.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.evtaza.hkclass.R
import com.evtaza.hkclass.entrity.PassEntity
import com.evtaza.hkclass.utils.ImageLoader
import com.evtaza.hkclass.widget.SubjectAdapter
import com.jalmetro.common.utils.DensityUtils

// 试卷
class PassViewPagerAdapter(
    private val context: Context, private var data: List<PassEntity.Subject>,
    private val reviewMode: Boolean,
    private val onItemSelectedListener: (adapter: SubjectAdapter, position: Int, subject: PassEntity.Subject, isRight: Boolean, taps: Int, wrongTaps: Int) -> Unit,//单选回调
    private val onItemLockListener: ((lock: (locked: Int) -> Unit) -> Unit),
    private val onPlayerStatusListener: (url: String, isPreviewMode: Boolean, callback: (Int) -> Unit) -> Unit,//播放回调
) : RecyclerView.Adapter<BaseViewHolder>() {

    override fun getItemCount(): Int = data.size

    /**
     * The type comes straight from the subject, so onCreateViewHolder and onBindViewHolder see the
     * same value and both route unknown values to their else branch.
     */
    override fun getItemViewType(position: Int): Int {
        val subject = data[position]
        return subject.viewType
    }

    /**
     * Stores the given list and rebinds every page. Each rebind creates new option adapters and
     * calls onItemLockListener again for choice pages.
     */
    fun refreshData(data: List<PassEntity.Subject>) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        val subject = data[position]
        // This dispatch uses the same getItemViewType that chose the layout, so every view looked
        // up below exists in the inflated layout.
        when (getItemViewType(position)) {
            0 -> {//阅读
                val cover = holder.getView<ImageView>(R.id.ivCover)
                // Passes 10 dp converted to pixels; the else branch passes 20 dp.
                ImageLoader.load(context, cover, subject.image, DensityUtils.dpToPx(10f))
                val tvContent = holder.getView<TextView>(R.id.tvContent)
                tvContent.text = subject.title
            }
            1 -> {//看图选择
                val tvContent = holder.getView<TextView>(R.id.tvContent)
                tvContent.text = subject.title
                // A fresh centered, non-wrapping flexbox manager on each bind keeps all image
                // options on a single row.
                val flexboxLayoutManager = FlexboxLayoutManager(context)
                flexboxLayoutManager.flexWrap = FlexWrap.NOWRAP
                flexboxLayoutManager.justifyContent = JustifyContent.CENTER
                val rvChoose = holder.getView<RecyclerView>(R.id.rvChoose)
                rvChoose.layoutManager = flexboxLayoutManager
                // The position and subject are captured when the page is bound, so every tap on
                // this page reports those values to onItemSelectedListener.
                val chooseImagesAdapter =
                    ChooseImagesAdapter(subject.options, subject.answerId) { adapter, isRight, taps, wrongTaps ->
                        onItemSelectedListener.invoke(adapter, position, subject, isRight, taps, wrongTaps)
                    }
                // The caller gets a function that sets this adapter's lock state. It may call the
                // function right away or keep it to lock the options later.
                onItemLockListener.invoke { locked ->
                    chooseImagesAdapter.setLocked(locked)
                }
                rvChoose.adapter = chooseImagesAdapter
            }
            2 -> {//病例
                val cover = holder.getView<ImageView>(R.id.ivCover)
                ImageLoader.load(context, cover, subject.image, DensityUtils.dpToPx(10f))
                val content = holder.getView<TextView>(R.id.tvContent)
                // Case pages reuse view_pass_read but put content in tvContent and the title in
                // tv_subTitle.
                content.text = subject.content
                val subTitle = holder.getView<TextView>(R.id.tv_subTitle)
                subTitle.text = subject.title
            }
            3 -> {//选词考察
                val subTitle = holder.getView<TextView>(R.id.tv_subTitle)
                val title = holder.getView<TextView>(R.id.tv_title)
                val chooseImg = holder.getView<ImageView>(R.id.iv_choose_img)
                val chooseImgLayout = holder.getView<FrameLayout>(R.id.fl_choose_img)
                // Null or empty content hides the subtitle so that it takes no space; a recycled
                // holder is also made visible again when content exists.
                if (!subject.content.isNullOrEmpty()) {
                    subTitle.visibility = View.VISIBLE
                    subTitle.text = subject.content
                } else {
                    subTitle.visibility = View.GONE
                }
                title.text = subject.title

                // Without an image the whole image frame is GONE. This also decides the option
                // layout below.
                if (!subject.image.isNullOrEmpty()) {
                    chooseImgLayout.visibility = View.VISIBLE
                    ImageLoader.load(context, chooseImg, subject.image, DensityUtils.dpToPx(10f))
                } else {
                    chooseImgLayout.visibility = View.GONE
                }

                //选项列表
                val rvOption = holder.getView<RecyclerView>(R.id.rv_option)
                // If there are options and an image, they scroll in a horizontal row. If there is
                // no image or no option, a centered single-row flexbox is used, as on type 1.
                if (subject.options.isNotEmpty() && !subject.image.isNullOrEmpty()) {
                    rvOption.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                } else {
                    val flexboxLayoutManager = FlexboxLayoutManager(context)
                    flexboxLayoutManager.flexWrap = FlexWrap.NOWRAP
                    flexboxLayoutManager.justifyContent = JustifyContent.CENTER
                    rvOption.layoutManager = flexboxLayoutManager
                }

                // Unlike ChooseImagesAdapter, this adapter also receives reviewMode and a playback
                // callback.
                val unitTestOptionAdapter =
                    UnitTestOptionAdapter(subject.options, reviewMode, subject.answerId, { adapter, isRight, taps, wrongTaps ->
                        onItemSelectedListener.invoke(adapter, position, subject, isRight, taps, wrongTaps)
                    }) { url, isPreviewMode, callback ->
                        //播放回调
                        onPlayerStatusListener.invoke(url, isPreviewMode, callback)
                    }

                // The same lock hand-off as type 1, done through the adapter's locked property.
                onItemLockListener.invoke {
                    unitTestOptionAdapter.locked = it
                }

                rvOption.adapter = unitTestOptionAdapter


            }
            else -> {
                val cover = holder.getView<ImageView>(R.id.ivCover)
                ImageLoader.load(context, cover, subject.image, DensityUtils.dpToPx(20f))
                val tvContent = holder.getView<TextView>(R.id.tvContent)
                // long titles get a larger top padding
                if (subject.title.length > 30) {
                    // A 31-character title gets 150 dp of top padding. Titles of 30 characters or
                    // fewer reset the padding to 0, so a recycled holder never keeps padding left
                    // from an earlier bind.
                    val paddingTop = DensityUtils.dpToPx(150f)
                    tvContent.setPadding(tvContent.paddingLeft, paddingTop, tvContent.paddingRight, tvContent.paddingBottom)
                } else {
                    tvContent.setPadding(tvContent.paddingLeft, 0, tvContent.paddingRight, tvContent.paddingBottom)
                }
                tvContent.text = subject.title
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Types 0, 2 and unknown values share view_pass_read, so that layout must hold ivCover,
        // tvContent and tv_subTitle for every bind that uses it.
        val view = when (viewType) {
            0 -> LayoutInflater.from(context).inflate(R.layout.view_pass_read, parent, false)
            1 -> LayoutInflater.from(context).inflate(R.layout.view_pass_choose, parent, false)
            2 -> LayoutInflater.from(context).inflate(R.layout.view_pass_read, parent, false)
            3 -> LayoutInflater.from(context).inflate(R.layout.view_pass_choose_look, parent, false)
            else -> LayoutInflater.from(context).inflate(R.layout.view_pass_read, parent, false)
        }
        return BaseViewHolder(view)
    }

    companion object

}
