/*
 * Drives the picture-book tab of the home screen from start to end. It opens the third bottom tab
 * and finds the HKPictureBookFragment. It then checks level selection, paged loading,
 * pull-to-refresh and opening a book. Rows of both lists are reached through row, which forces a
 * layout before looking up a view holder. Loading more is first pointed at an address where it
 * fails and then back at HttpControl.BASE_URL, so the two pulls must run in this order: the second
 * pull fetches the page that failed.
 */
package com.ralvivex.main.home

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.jalmetro.common.utils.Preference
import com.ralvivex.main.R
import com.ralvivex.main.course.HKPictureBookFragment
import com.ralvivex.main.http.HttpControl
import com.ralvivex.main.http.RetrofitManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

class PictureBookTest : HomeTest() {
    /** The book detail page is outside this app. */
    class BookDetailScreen : Activity()

    /**
     * Measures and lays out the list at 1000 by 20000 pixels so its rows get bound; otherwise
     * findViewHolderForAdapterPosition returns null for an unlaid row and the !! throws.
     */
    private fun RecyclerView.row(position: Int, id: Int): android.view.View {
        measure(0, 0); layout(0, 0, 1000, 20000)
        return findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)
    }

    @Test
    fun levelsBooksAndMoreBooks() {
        routeTo("/bear/bookdetail", BookDetailScreen::class.java)
        val home = openHome()
        home.mBottomTabs.getChildAt(2).performClick()
        idle()
        val books = home.supportFragmentManager.fragments.first { it is HKPictureBookFragment } as HKPictureBookFragment
        val levels = books.requireView().findViewById<RecyclerView>(R.id.nandulist171)
        // Level 1 shows 48 books on its first page; after the next page loads it reaches 60, so
        // that page holds 12.
        waitUntil("the levels and the first books") { levels.adapter?.itemCount == 3 && books.bookAdapterOf().data.size == 48 }
        assertEquals(true, levels.row(0, R.id.title173).isSelected)

        // A page that fails to load is the one asked for on the next pull.
        val more = books.requireView().findViewById<SmartRefreshLayout>(R.id.smart139)
        // Points the client at a loopback address the test expects to fail, so the next load-more
        // request fails.
        RetrofitManager.getInstance().setBaseUrl("http://127.0.0.1:9/").init()
        pullToLoadMore(more)
        // Waits for the footer to return to None, which marks the end of the failed load, before
        // the base URL is restored.
        waitUntil("the failed page") { pass(100); more.state == RefreshState.None }
        RetrofitManager.getInstance().setBaseUrl(HttpControl.BASE_URL).init()
        pullToLoadMore(more)
        waitUntil("the rest of level 1") { books.bookAdapterOf().data.size == 60 }

        levels.row(1, R.id.title173).performClick()
        waitUntil("the books of level 2") { books.bookAdapterOf().data.size == 10 }
        assertEquals(2, Preference.getInstance().difficultyLevel)
        // A pull down keeps the chosen level's books.
        val refresh = books.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout138)
        pullToRefresh(refresh)
        waitUntil("the refresh") { pass(100); refresh.state == RefreshState.None }
        // 961 is the first book of level 2 and 10 is that level's size, so the refresh reloaded
        // level 2, not level 1.
        assertEquals(listOf(961, 10), listOf(books.bookAdapterOf().data[0].id, books.bookAdapterOf().data.size))
        assertEquals(true, levels.row(1, R.id.title173).isSelected)

        val rows = books.requireView().findViewById<RecyclerView>(R.id.recycler_all138)
        rows.row(0, R.id.book_cover).performClick()
        val detail = nextStartedActivity()
        assertEquals(BookDetailScreen::class.java.name, detail.component!!.className)
        // The book route passes its arguments as one JSON string in the params extra; bookId and
        // cover are read from it.
        val params = JSONObject(detail.getStringExtra("params")!!)
        assertEquals(961, params.getInt("bookId"))
        assertEquals("https://media.example/covers/book61.png", params.getString("cover"))

        // Without a network a book does not open.
        goOffline()
        rows.row(1, R.id.book_cover).performClick()
        assertEquals("没有网络连接，请检查网络", toast())
    }
}
