/*
 * Handles the home page response for the picture book screen. On success it stops the
 * pull-to-refresh and rebuilds the difficulty level list from the saved level. It then updates the
 * empty state, fills the home sections when at least five lists arrive, and replaces the book
 * list. On failure it shows an error and stops the refresh, but only while the fragment still has
 * an activity.
 */
package com.ralvivex.main.course

import androidx.recyclerview.widget.RecyclerView
import com.ralvivex.main.R
import com.ralvivex.main.data.remote.api.HomePageResponse
import com.ralvivex.main.http.HttpResultCallback
import com.ralvivex.main.utils.ConstrateUtils
import com.ralvivex.main.view.MySmartRefreshLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jalmetro.common.utils.Preference

class PictureBookListCallback(
    private val fragment: HKPictureBookFragment
) : HttpResultCallback<HomePageResponse.Result>() {
    override fun OnSuccess(response: HomePageResponse.Result) {
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout138).finishRefresh()
        // The response code must be present.
        val code = response.code!!
        val difficultyList = response.difficulties
        if (difficultyList != null && difficultyList.size > 0) {
            val levels = ArrayList<HomePageResponse.Difficulty>()
            for (i in difficultyList.indices) {
                levels.add(difficultyList[i])
            }
            val preference = Preference.getInstance()
            val selectedDifficulty = preference.getDifficultyLevel()
            // The saved level is 1-based, so a saved level of 3 becomes index 2 in homeSelectBean.
            fragment.homeSelectBean.difficulty = selectedDifficulty - 1
            // The value passed to setupLevelList is the saved level itself, falling back to 0 when
            // it exceeds the number of levels: with 4 levels, a saved 6 gives 0 and a saved 3
            // gives 3.
            val normalizedDifficulty = if (levels.size < selectedDifficulty) 0 else selectedDifficulty
            val levelRecycler = fragment.requireView().findViewById<RecyclerView>(R.id.nandulist171)
            fragment.setupLevelList(
                normalizedDifficulty,
                1,
                levelRecycler,
                levels
            )
        }

        fragment.updateEmptyState()

        // Only the list at index 1 supplies the items for showHomeSection, and requiring at least
        // 5 lists keeps that index in range.
        if (response.homeLists != null && response.homeLists!!.size >= 5) {
            fragment.setHomeSectionShown(true)
            val categoryList = response.homeLists
            var subItems: List<HomePageResponse.Item>? = null
            if (categoryList != null) {
                val category = categoryList[1]
                if (category != null) {
                    subItems = category.items
                }
            }
            if (subItems != null) {
                fragment.showHomeSection(subItems)
            }
            fragment.bindHomeSection(response.homeLists!!)
        }

        // A missing or empty books list leaves the adapter's current books and the no-more-data
        // flag unchanged.
        if (response.books != null && response.books!!.size != 0) {
            fragment.requireView().findViewById<MySmartRefreshLayout>(R.id.smart139).setNoMoreData(false)
            val books = ConstrateUtils.getHomeBooks(response.books)
            fragment.updateBookCount(books.size)
            fragment.bookAdapterOf().replaceData(books)
        }
    }

    override fun onFail(e: Exception) {
        if (fragment.activity != null) {
            fragment.showError("\u7f51\u7edc\u4e0d\u7ed9\u529b,\u4e0b\u62c9\u5237\u65b0\u4e00\u4e0b")
            fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout138).finishRefresh()
        }
    }
}
