/*
 * Handles a tap on a child view of a book row. It reads the tapped book from the fragment's book
 * adapter and stops if its id is 0. When no network is available it shows a long toast instead.
 * Otherwise it routes to the book detail screen, passing the book id and the cover turned into an
 * image URL by HttpControl.
 */
package com.ralvivex.main.course

import android.util.Log
import android.view.View
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.ralvivex.main.app.Route
import com.ralvivex.main.http.HttpControl
import com.jalmetro.common.utils.NetworkUtils
import com.jalmetro.common.widget.CustomToast

internal class BookItemChildClickListener(
    private val fragment: HKPictureBookFragment
) : OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val bookModel = fragment.bookAdapterOf().getItem(position)
        // Items whose id is 0 do not open a detail page.
        if (bookModel?.id == 0) {
            return
        }
        // The network check runs before routing, so a tap made offline never reaches the detail
        // screen.
        if (!NetworkUtils.isNetworkAvailable(fragment.requireContext())) {
            CustomToast.getInstance().showText(fragment.requireContext(), "\u6ca1\u6709\u7f51\u7edc\u8fde\u63a5\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_LONG)
            return
        }

        Log.i("aaaaaaa", "HomeFragmentbookId-->" + fragment.bookAdapterOf().getItem(position)?.id!!)
        Route.ToBookDetailActivity(
            fragment.activity!!,
            fragment.bookAdapterOf().getItem(position)?.id!!,
            HttpControl.getImageUrl(fragment.bookAdapterOf().getItem(position)?.cover)
        )
    }
}
