/*
 * Handles the books-by-condition response for both page appends and fresh reloads, chosen by
 * append. An empty result ends loading with no more data and logs an analytics event; for a
 * reload, it also replaces the list with whatever ConstrateUtils.getAllMoreBooks builds from that
 * empty result. A non-empty append adds the books to the list. A non-empty reload optionally
 * scrolls to the top, reopens paging and replaces the list.
 */
package com.ralvivex.main.course

import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.ralvivex.main.R
import com.ralvivex.main.data.remote.api.BooksByConditionResponse
import com.ralvivex.main.http.HttpResultCallback
import com.ralvivex.main.utils.ConstrateUtils
import com.ralvivex.main.view.MySmartRefreshLayout
import com.umeng.analytics.MobclickAgent

class PictureBookLoadMoreCallback(
    private val fragment: HKPictureBookFragment,
    // Adds the loaded books to the list instead of replacing it.
    private val append: Boolean,
    private val scrollToTop: Boolean
) : HttpResultCallback<BooksByConditionResponse.Result>() {
    override fun onFail(e: Exception) {
        // The page that failed is asked for again on the next pull.
        if (append) fragment.setPageNumber(fragment.getPageNumber() - 1)
        // The load-more footer is closed only while the activity exists and is not destroyed.
        fragment.activity?.takeIf { !it.isDestroyed }?.let {
            fragment.requireView().findViewById<MySmartRefreshLayout>(R.id.smart139).finishLoadMore()
        }
    }

    override fun OnSuccess(response: BooksByConditionResponse.Result) {
        val activity = fragment.activity
        // A result that arrives after the activity is gone is dropped, so neither the paging state
        // nor the list changes.
        if (activity == null || activity.isDestroyed) {
            return
        }
        if (response.booksByCondition == null || response.booksByCondition!!.size == 0) {
            // This marks the end of paging, so the footer stops offering further loads until
            // setNoMoreData(false) is called below or in PictureBookListCallback.
            fragment.requireView().findViewById<MySmartRefreshLayout>(R.id.smart139).finishLoadMoreWithNoMoreData()
            Log.d("finishLoadMoreWit", "OnSuccess: ===")
            MobclickAgent.onEvent(fragment.requireContext(), "picbookPage_scrolledup100")
            if (!append) {
                val books = ConstrateUtils.getAllMoreBooks(response.booksByCondition)
                fragment.bookAdapterOf().replaceData(books)
            }
            return
        }

        // An append does not scroll, so the user stays where they pulled.
        if (append) {
            fragment.requireView().findViewById<MySmartRefreshLayout>(R.id.smart139).finishLoadMore()
            val books = ConstrateUtils.getAllMoreBooks(response.booksByCondition)
            fragment.bookAdapterOf().addData(books)
            return
        }

        if (scrollToTop) {
            val fillingView = fragment.requireView().findViewById<RelativeLayout>(R.id.filling_to_top138)
            // While the filling view is shown, the scroll goes to position 1 instead of 0.
            if (fillingView.visibility == View.VISIBLE) {
                fragment.requireView().findViewById<RecyclerView>(R.id.recycler_all138).scrollToPosition(1)
            } else {
                fragment.requireView().findViewById<RecyclerView>(R.id.recycler_all138).scrollToPosition(0)
            }
        }

        // A reload resets the no-more-data flag so that later pulls can page again.
        fragment.requireView().findViewById<MySmartRefreshLayout>(R.id.smart139).setNoMoreData(false)
        val books = ConstrateUtils.getAllMoreBooks(response.booksByCondition)
        fragment.bookAdapterOf().replaceData(books)
    }
}
