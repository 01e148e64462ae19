/*
 * Handles a load-more pull on the book list. When difficulty levels are known, it advances the
 * page number and requests the next page for the selected difficulty, appending without scrolling.
 * Otherwise it ends the load-more animation at once.
 */
package com.ralvivex.main.course

import com.ralvivex.main.R
import com.ralvivex.main.view.MySmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

internal class LoadMoreListener(
    private val fragment: HKPictureBookFragment
) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Without levels there is no difficulty id to send, so the pull is closed without a
        // request. The page number stays unchanged.
        if (fragment.homeSelectBean.difficultyList.size != 0) {
            fragment.setPageNumber(fragment.getPageNumber() + 1)
            val difficulty = fragment.homeSelectBean.difficultyList[fragment.homeSelectBean.difficulty]
            val difficultyId = difficulty.fragments().difficultyModel().id()!!
            fragment.loadBooks(
                requestMore = true,
                difficulty = difficultyId,
                isFinished = fragment.homeSelectBean.state,
                sort = fragment.homeSelectBean.sort,
                scrollToTop = false
            )
        } else {
            fragment.requireView().findViewById<MySmartRefreshLayout>(R.id.smart139).finishLoadMore()
        }
    }
}
