/*
 * Shows the paged list of REVIEW lessons in a pull-to-refresh RecyclerView and reports
 * scroll-depth analytics under the finishedList event names. Refresh resets pageNumber to 1 and
 * load-more increments it before loadData requests 10 items of that page, handing the result to
 * ReviewListSubscriber along with this fragment. Unlike the preview list, the first page is loaded
 * in onResume only once per view, guarded by hasLoadedData, which onDestroyView clears. Tapping a
 * lesson opens course detail when the network is up, and the second adapter callback disables the
 * tapped view, opens CourseActionPopup and fetches that lesson's detail.
 */
package com.ralvivex.main.course

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralvivex.main.R
import com.ralvivex.main.fragment.lazy.LazyLoadFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.umeng.analytics.MobclickAgent
import com.jalmetro.common.entry.CourseListPage
import com.jalmetro.common.hk.net.BaseStudyApi
import com.jalmetro.common.hk.net.CourseDetailReq
import com.jalmetro.common.hk.net.CourseListReq
import com.jalmetro.common.hk.net.HKRetrofitManager
import com.jalmetro.common.hk.net.RxManager
import com.jalmetro.common.hk.net.SchedulerProvider
import com.jalmetro.common.hk.net.response.ResponseTransformer
import com.jalmetro.common.route.RouteNavigator
import com.jalmetro.common.utils.NetworkUtils
import com.jalmetro.common.widget.CustomToast

class HkLessonReviewFragment : LazyLoadFragment() {
    lateinit var hkLessonAdapter: HKLessonAdapter
    /**
     * List size the scroll marks are computed from; it changes only through setTotalCount.
     */
    private var totalCount = 0L
    /**
     * Set after the first load in onResume and cleared in onDestroyView, so each new view loads
     * once.
     */
    private var hasLoadedData = false
    /**
     * These two flags are public here, so code holding this instance can read or reset them.
     */
    var scrolled20Reported = false
    var scrolled50Reported = false
    private var scrolledToEndReported = false
    /**
     * 1-based page that loadData requests.
     */
    private var pageNumber = 1
    private var lastLessonId: Long = -1L
    private var lessonList = mutableListOf<CourseListPage.CourseEntity>()

    /**
     * Public accessors over otherwise private state; the subscribers are given this fragment
     * instance.
     */
    fun getPageNumber() = pageNumber
    fun setPageNumber(pageNumber: Int) { this.pageNumber = pageNumber }
    fun setTotalCount(totalCount: Long) { this.totalCount = totalCount }
    fun setScrolledToEndReported(reported: Boolean) { scrolledToEndReported = reported }
    fun getLessonList() = lessonList
    override fun initLayoutRes(): Int {
        return R.layout.fragment_base_lesson
    }

    override fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srf_layout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    pageNumber = 1
                    loadData()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // The page is advanced before the request, so loadData fetches the next page.
                    pageNumber++
                    loadData()
                }
            })

        val rvLesson = requireView().findViewById<RecyclerView>(R.id.rv_lesson)
        rvLesson.layoutManager = LinearLayoutManager(requireContext())
        // The first callback checks the network before navigating to REVIEW course detail and
        // shows a no-network toast otherwise; the second receives the tapped view and entity and
        // goes to getLessonDetail.
        hkLessonAdapter = HKLessonAdapter(
            "REVIEW",
            { data ->
                if (!NetworkUtils.isNetworkAvailable(requireContext())) {
                    CustomToast.getInstance().showText(requireContext(), "当前无网络连接！", Toast.LENGTH_LONG)
                } else {
                    RouteNavigator.instance.navigateCourseDetail(data.bookLessonId.toString(), "REVIEW")
                }
            },
            { v, data -> getLessonDetail(v, data) })

        // The empty-state layout differs from the one the preview list uses.
        hkLessonAdapter.setEmptyView(R.layout.item_study_empty)
        rvLesson.adapter = hkLessonAdapter
        rvLesson.addOnScrollListener(scrollListener)
    }

    override fun initData() {
    }

    private fun getLessonDetail(view: View, entity: CourseListPage.CourseEntity) {
        // Disabled so the tapped view takes no further clicks; it is handed with the popup to
        // ReviewDetailSubscriber, which, unlike the preview path, gets no entity.
        view.isEnabled = false
        // The third argument is true only when isLastSection() returns 1.
        val popupWindow = CourseActionPopup(
            requireActivity(),
            2,
            entity.isLastSection() == 1,
            "REVIEW"
        )
        popupWindow.toggle(view)
        val req = CourseDetailReq(entity.bookLessonId.toString(), "REVIEW")
        HKRetrofitManager.getInstance().create(BaseStudyApi::class.java)
            .getCourseDetail(req)
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(ReviewDetailSubscriber(this, view, popupWindow))
    }

    override fun loadData() {
        // Skips the request when the fragment is not attached to an activity.
        if (!isAdded) return
        // Page size is fixed at 10; pageNumber selects which page of REVIEW lessons comes back.
        val req = CourseListReq("REVIEW", 10, pageNumber)
        HKRetrofitManager.getInstance().create(BaseStudyApi::class.java)
            .getCourseList(req)
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(ReviewListSubscriber(this))
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // Image loads resume once the list comes to rest and are paused in the other
                    // branch while it is dragged or settling.
                    Glide.with(this@HkLessonReviewFragment).resumeRequests()
                }

                else -> {

                    // Starting any scroll ends a running load-more or refresh animation before
                    // image loading is paused.
                    val currentRefreshState =
                        requireView().findViewById<SmartRefreshLayout>(R.id.srf_layout).state
                    when (currentRefreshState) {
                        RefreshState.Loading -> requireView().findViewById<SmartRefreshLayout>(R.id.srf_layout).finishLoadMore()
                        RefreshState.Refreshing -> requireView().findViewById<SmartRefreshLayout>(R.id.srf_layout).finishRefresh()
                        else -> {}
                    }
                    Glide.with(this@HkLessonReviewFragment).pauseRequests()
                }
            }
        }
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dy > 0) { // 只处理向下滚动的情况
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstVisibleItemPosition =
                        layoutManager.findFirstVisibleItemPosition() // 获取第一个可见项的位置
                    val lastCompletelyVisibleItemPosition =
                        layoutManager.findLastCompletelyVisibleItemPosition() // 获取最后一个完全可见项的位置

                    // With totalCount = 40, scroll20 = 8 and scroll50 = 20, and the end check
                    // compares against index 39; with totalCount = 1 both marks are 0, so only the
                    // 20% branch can match.
                    val scroll20 = (totalCount * 0.2).toInt()
                    val scroll50 = (totalCount * 0.5).toInt()
                    // Only one branch runs per callback, tested in the order 20%, 50%, end, so an
                    // exact match on a mark means the end event is not checked on that callback.
                    if (scroll20 == firstVisibleItemPosition) {
                        if (!scrolled20Reported) {
                            MobclickAgent.onEvent(
                                context,
                                "coursePage_finishedList_scrolledup20"
                            )
                            scrolled20Reported = true
                        }
                    } else if (scroll50 == firstVisibleItemPosition) {
                        if (!scrolled50Reported) {
                            MobclickAgent.onEvent(
                                context,
                                "coursePage_finishedList_scrolledup50"
                            )
                            scrolled50Reported = true
                        }
                    } else if ((totalCount - 1).toInt() == lastCompletelyVisibleItemPosition) {
                        MobclickAgent.onEvent(context, "coursePage_finishedList_scrolledup100")
                    } else {
                        // Once the first visible item has moved past a mark, that mark's flag is
                        // cleared, so its event fires again the next time a downward scroll puts
                        // the first visible item exactly on it.
                        if (scroll20 < firstVisibleItemPosition) {
                            scrolled20Reported = false
                        }
                        if (scroll50 < firstVisibleItemPosition) {
                            scrolled50Reported = false
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener object is removed here and added again to the new RecyclerView by the next
        // initView.
        requireView().findViewById<RecyclerView>(R.id.rv_lesson).removeOnScrollListener(scrollListener)
        RxManager.getInstance().clear()
        hasLoadedData = false
        // The page is reset here rather than in onResume, so a recreated view starts from page 1
        // while plain resumes keep the current page.
        pageNumber = 1
        scrolled20Reported = false
        scrolled50Reported = false
    }

    override fun onResume() {
        super.onResume()
        scrolled20Reported = false
        scrolled50Reported = false
        Log.d("HkLessonReviewFragment", "HkLessonReviewFragment -----> onResume: ")
        // Loads only on the first resume of a view and only when the fragment is not hidden; later
        // resumes keep the current list.
        if (!hasLoadedData && !isHidden) {
            loadData()
            hasLoadedData = true
        }
    }
}
