/*
 * Reacts to a tap on a difficulty level's title173 view. It moves the selection mark from the
 * stored level to the tapped one and saves the new level and its difficulty id in Preference. It
 * then resets paging to page 1 and reloads the book list for that difficulty, using the fragment's
 * current state and sort and scrolling to the top.
 */
package com.ralvivex.main.course

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.ralvivex.main.R
import com.ralvivex.main.adapter.SelectLevelAdapter
import com.ralvivex.main.m.SelectItemModel
import com.jalmetro.common.utils.Preference

internal class DifficultyItemChildClickListener(
    private val fragment: HKPictureBookFragment,
    private val selectMode: Int,
    private val recyclerView: RecyclerView,
    private val listData: ArrayList<SelectItemModel>,
    private val levelAdapter: SelectLevelAdapter
) : OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Taps on any other child view of the row are ignored.
        if (view.id != R.id.title173) {
            return
        }

        val previousModel: SelectItemModel
        // In mode 1 the row scrolls to the tapped level. In every mode the old item is unmarked and
        // the new index stored before the new item is marked, so the request below uses it.
        if (selectMode == 1) {
            if (adapter is SelectLevelAdapter) {
                fragment.onLevelItemSelected(recyclerView, adapter, position)
            }
        }
        // The index held in homeSelectBean.difficulty picks the item to unmark, so it must still
        // be a valid index into listData at this point.
        previousModel = listData[fragment.homeSelectBean.difficulty]
        previousModel.setSel(false)
        fragment.homeSelectBean.difficulty = position

        fragment.trackEvent("v2_home_all_difficulty")

        val selectedModel = listData[position]
        selectedModel.setSel(true)
        levelAdapter.notifyDataSetChanged()

        fragment.setPageNumber(1)
        // The level is saved 1-based: tapping position 2 stores level 3, which
        // PictureBookListCallback turns back into index 2 by subtracting 1.
        Preference.getInstance().setDifficultyLevel(position + 1)

        Preference.getInstance().setDifficultyId(
            fragment.homeSelectBean.difficultyList[fragment.homeSelectBean.difficulty].fragments().difficultyModel().id()!!
        )

        fragment.loadBooks(
            requestMore = false,
            difficulty = fragment.homeSelectBean.difficultyList[fragment.homeSelectBean.difficulty].fragments().difficultyModel().id()!!,
            isFinished = fragment.homeSelectBean.state,
            sort = fragment.homeSelectBean.sort,
            scrollToTop = true
        )
    }
}
