/*
 * Shows picture books of one difficulty level in a three-column grid, with a horizontal level row
 * and a strip of featured covers. loadData runs when LazyLoadFragment first shows the page and
 * again on pull-to-refresh. It requests the home page for the level id kept in Preference and the
 * newest notice count, and hands the results to callback objects built with this fragment.
 * loadBooks fetches one page of a level at the current pageNumber, which other classes read and
 * change through the public accessors. setupLevelList rewrites the stored level when the stored
 * index does not fit the received levels.
 */
package com.ralvivex.main.course

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalmetro.common.utils.DensityUtils
import com.jalmetro.common.utils.Preference
import com.ralvivex.main.R
import com.ralvivex.main.adapter.SelectLevelAdapter
import com.ralvivex.main.data.remote.api.Book
import com.ralvivex.main.data.remote.api.HomePageResponse
import com.ralvivex.main.fragment.lazy.LazyLoadFragment
import com.ralvivex.main.http.AppApi
import com.ralvivex.main.http.HttpControl
import com.ralvivex.main.m.SelectItemModel
import com.ralvivex.main.mvp.bean.HomeSelectBean
import com.ralvivex.main.utils.ImageLoader
import com.ralvivex.main.view.MySmartRefreshLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 绘本页：难度等级、首页栏目与该等级的书（每页 48 本，上拉加载更多）；点书打开绘本详情。
 */
class HKPictureBookFragment : LazyLoadFragment() {
    /**
     * Holds the level list and the chosen 0-based index, filled only when setupLevelList runs with
     * type 1.
     */
    val homeSelectBean = HomeSelectBean()
    var loginExpiredDialog: Dialog? = null
    var otherDeviceDialog: Dialog? = null
    /**
     * 1-based; pull-to-refresh resets it to 1, and loadBooks sends whatever value it holds, so
     * fetching the next page needs setPageNumber first (e.g. 2 for books 49 to 96).
     */
    private var pageNumber = 1
    private lateinit var bookAdapter: BaseQuickAdapter<Book, BaseViewHolder>
    private var homeSections: List<HomePageResponse.HomeList?> = emptyList()
    private var bookCount = 0

    fun bookAdapterOf() = bookAdapter
    fun getPageNumber() = pageNumber
    fun setPageNumber(pageNumber: Int) { this.pageNumber = pageNumber }
    fun trackEvent(eventId: String) = onUmengEvent(eventId)

    override fun initLayoutRes() = R.layout.fragment_picture_book

    override fun initView() {
        bookAdapter = object : BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_book) {
            override fun convert(holder: BaseViewHolder, item: Book) {
                holder.setText(R.id.book_name, item.name)
                ImageLoader.load(context, item.cover, holder.getView(R.id.book_cover), DensityUtils.dp2px(8f))
            }
        }
        // Only the cover is registered, so taps elsewhere in a cell never reach
        // BookItemChildClickListener.
        bookAdapter.addChildClickViewIds(R.id.book_cover)
        bookAdapter.setOnItemChildClickListener(BookItemChildClickListener(this))
        // Three books per row: a full page of 48 fills 16 rows.
        requireView().findViewById<RecyclerView>(R.id.recycler_all138).apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = bookAdapter
        }
        // A refresh reruns the whole loadData, levels and sections included, not only the book
        // list.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout138).setOnRefreshListener {
            pageNumber = 1
            loadData()
        }
        // This layout only loads more; pulling down is switched off.
        requireView().findViewById<MySmartRefreshLayout>(R.id.smart139).apply {
            setEnableRefresh(false)
            setOnLoadMoreListener(LoadMoreListener(this@HKPictureBookFragment))
        }
    }

    override fun initData() {
    }

    /** The levels, sections and the chosen level's first books; a lost login shows its dialog (PictureBookFailureCallback). */
    override fun loadData() {
        // Both requests start at once and finish independently, each through its own callback.
        HttpControl.getHomePage(Preference.getInstance().getDifficultyId(), PictureBookListCallback(this))
        AppApi.getNewestNoticeNum(Preference.getInstance().getUserId(), mCompositeDisposable, { }, PictureBookFailureCallback(this))
    }

    /** One page ([getPageNumber]) of the books of a level: added to the list or in its place. */
    fun loadBooks(requestMore: Boolean, difficulty: Int, isFinished: Int, sort: Int, scrollToTop: Boolean) {
        // pageNumber is read at call time, and PAGE_SIZE goes as the page size.
        HttpControl.getBooksByCondition(difficulty, isFinished, sort, pageNumber, PAGE_SIZE,
            PictureBookLoadMoreCallback(this, requestMore, scrollToTop))
    }

    /**
     * The level row; [selIndex] is 1-based. A level that is not in the list (e.g. the levels
     * changed) falls back to the first one, stored as the chosen level.
     */
    fun setupLevelList(selIndex: Int, type: Int, recyclerView: RecyclerView, levels: List<HomePageResponse.Difficulty>) {
        var selectIndex = selIndex
        // With 4 levels, an index of 0 or 5 resets to 1 and stores the first level's id. An empty
        // list also resets, but then no id is stored and no item is marked.
        if (selectIndex < 1 || selectIndex > levels.size) {
            Preference.getInstance().setDifficultyLevel(1)
            levels.firstOrNull()?.fragments()?.difficultyModel()?.id()?.let { Preference.getInstance().setDifficultyId(it) }
            selectIndex = 1
        }
        val list = ArrayList<SelectItemModel>()
        levels.forEachIndexed { i, level ->
            list.add(SelectItemModel().apply {
                // selectIndex is 1-based and i is 0-based, so index 2 marks the second level.
                setSel(i == selectIndex - 1)
                name = level.fragments().difficultyModel().name()
                position = i
            })
        }
        val levelAdapter = SelectLevelAdapter(list)
        levelAdapter.addChildClickViewIds(R.id.title173)
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = levelAdapter
        // Only type 1 mirrors the levels into homeSelectBean, converting the index to 0-based.
        if (type == 1) {
            homeSelectBean.difficultyList.clear()
            homeSelectBean.difficultyList.addAll(levels)
            homeSelectBean.difficulty = selectIndex - 1
        }
        levelAdapter.setOnItemChildClickListener(DifficultyItemChildClickListener(this, type, recyclerView, list, levelAdapter))
    }

    fun onLevelItemSelected(recyclerView: RecyclerView, adapter: SelectLevelAdapter, position: Int) {
        // Positions outside the adapter are ignored.
        if (position in 0 until adapter.itemCount) recyclerView.smoothScrollToPosition(position)
    }

    fun updateEmptyState() {
        // The empty view is set once and kept for later calls.
        if (!bookAdapter.hasEmptyView()) bookAdapter.setEmptyView(R.layout.home_empty_view)
    }

    fun setHomeSectionShown(shown: Boolean) {
        requireView().findViewById<RelativeLayout>(R.id.filling_to_top138).visibility = if (shown) View.VISIBLE else View.GONE
    }

    /** The featured section: one cover per item. */
    fun showHomeSection(items: List<HomePageResponse.Item>) {
        val section = requireView().findViewById<RelativeLayout>(R.id.filling_to_top138)
        // Old covers are cleared so repeated calls don't stack them.
        section.removeAllViews()
        items.forEachIndexed { i, item ->
            val cover = ImageView(requireContext())
            val size = DensityUtils.dp2px(64f)
            // Covers are 64 dp squares, each shifted 72 dp from the previous: item i = 2 starts
            // 144 dp from the left.
            section.addView(cover, RelativeLayout.LayoutParams(size, size).apply { leftMargin = i * (size + DensityUtils.dp2px(8f)) })
            ImageLoader.load(requireContext(), item.cover, cover, DensityUtils.dp2px(8f))
        }
    }

    fun bindHomeSection(sections: List<HomePageResponse.HomeList?>) {
        homeSections = sections
    }

    fun updateBookCount(count: Int) {
        bookCount = count
    }

    fun showError(message: String) = showNegativeToast(message)

    companion object {
        private const val PAGE_SIZE = 48
    }
}
