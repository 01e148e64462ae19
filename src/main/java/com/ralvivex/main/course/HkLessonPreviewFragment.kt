/*
 * Shows the paged list of PREVIEW lessons in a pull-to-refresh RecyclerView and reports
 * scroll-depth analytics. Refresh, resume and a StudentLeaveEvent reset pageNumber to 1 and call
 * loadData, while load-more increments it first. Each request asks for 10 items of that page and
 * hands the result to PreviewListSubscriber, which is given this fragment and its public
 * accessors. Tapping a lesson opens course detail when the network is up, and the second adapter
 * callback opens CourseActionPopup and fetches that lesson's detail. The scroll listener pauses
 * Glide while the list moves and fires the 20% and 50% events once per pass over their marks,
 * placing the marks from totalCount.
 */
package com.ralvivex.main.course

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
import com.jalmetro.common.event.StudentLeaveEvent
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
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HkLessonPreviewFragment : LazyLoadFragment() {
    lateinit var hkLessonAdapter: HKLessonAdapter
    /**
     * Item count the scroll marks are computed from; it stays 0 until setTotalCount is called.
     */
    private var totalCount = 0L
    private var hasLoadedData = false
    private var scrolled20Reported = false
    private var scrolled50Reported = false
    private var scrolledToEndReported = false
    /**
     * 1-based page that loadData requests.
     */
    private var pageNumber = 1
    private var lastLessonId: Long = -1L
    private var lessonList = mutableListOf<CourseListPage.CourseEntity>()

    /**
     * Public accessors over otherwise private state; both subscribers are given this fragment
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
        // Paired with unregister in onDestroyView, so bus events arrive only while the view
        // exists.
        EventBus.getDefault().register(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.srf_layout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    pageNumber = 1
                    loadData()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // The page is advanced before the request, so loadData fetches the next page
                    // rather than the current one.
                    pageNumber++
                    loadData()
                }
            })
        val rvLesson = requireView().findViewById<RecyclerView>(R.id.rv_lesson)
        rvLesson.layoutManager = LinearLayoutManager(requireContext())
        // The first callback navigates to PREVIEW course detail only when the network is available
        // and otherwise shows a no-network toast; the second callback receives the tapped view and
        // entity and goes to getLessonDetail.
        hkLessonAdapter = HKLessonAdapter("PREVIEW", { data ->
            if (!NetworkUtils.isNetworkAvailable(requireContext())) {
                CustomToast.getInstance().showText(requireContext(), "当前无网络连接！", Toast.LENGTH_LONG)
            } else {
                RouteNavigator.instance.navigateCourseDetail(
                    data.bookLessonId.toString(), "PREVIEW"
                )
            }
        }) { v, data ->
            getLessonDetail(
                v, data
            )
        }
        hkLessonAdapter.setEmptyView(R.layout.home_empty_view)
        rvLesson.adapter = hkLessonAdapter
        rvLesson.addOnScrollListener(scrollListener)
    }

    override fun initData() {
    }

    private fun getLessonDetail(
        view: View, entity: CourseListPage.CourseEntity
    ) {
        // The third argument is true only when isLastSection() returns 1.
        val popupWindow = CourseActionPopup(
            requireActivity(), 1, entity.isLastSection() == 1, "PREVIEW"
        )
        popupWindow.toggle(view)
        // Disabled so the tapped view takes no further clicks; it is then handed to
        // PreviewDetailSubscriber together with the entity and the popup.
        view.isEnabled = false
        val req = CourseDetailReq(entity.bookLessonId.toString(), "PREVIEW")
        HKRetrofitManager.getInstance().create(BaseStudyApi::class.java)
            .getCourseDetail(req)
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(
                PreviewDetailSubscriber(this, view, entity, popupWindow)
            )
    }

    override fun loadData() {
        // Skips the request when the fragment is not attached to an activity.
        if (!isAdded) return
        // Page size is fixed at 10; pageNumber selects which page of PREVIEW lessons comes back.
        val req = CourseListReq("PREVIEW", 10, pageNumber)
        HKRetrofitManager.getInstance().create(BaseStudyApi::class.java)
            .getCourseList(req)
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(PreviewListSubscriber(this))
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                // Image loads resume once the list comes to rest and are paused in the other
                // branch while it is dragged or settling.
                RecyclerView.SCROLL_STATE_IDLE -> {
                    Glide.with(this@HkLessonPreviewFragment).resumeRequests()
                }
                else -> {
                // Starting any scroll ends a running load-more or refresh animation on the
                // SmartRefreshLayout.
                val currentRefreshState =
                    requireView().findViewById<SmartRefreshLayout>(R.id.srf_layout).state
                when (currentRefreshState) {
                    RefreshState.Loading -> requireView().findViewById<SmartRefreshLayout>(R.id.srf_layout).finishLoadMore()
                    RefreshState.Refreshing -> requireView().findViewById<SmartRefreshLayout>(R.id.srf_layout).finishRefresh()
                    else -> {
                    }
                }
                Glide.with(this@HkLessonPreviewFragment).pauseRequests()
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

                    // With totalCount = 25, scroll20 = 5 and scroll50 = 12 (12.5 truncated), and
                    // the end check compares against index 24; with totalCount = 1 both marks are
                    // 0, so only the 20% branch can match.
                    val scroll20 = (totalCount * 0.2).toInt()
                    val scroll50 = (totalCount * 0.5).toInt()
                    // Only one branch runs per callback, tested in the order 20%, 50%, end, so an
                    // exact match on a mark means the end event is not checked on that callback.
                    if (scroll20 == firstVisibleItemPosition) {
                        if (!scrolled20Reported) {
                            MobclickAgent.onEvent(
                                context, "coursePage_upcomingList_scrolledup20"
                            )
                            scrolled20Reported = true
                        }
                    } else if (scroll50 == firstVisibleItemPosition) {
                        if (!scrolled50Reported) {
                            MobclickAgent.onEvent(
                                context, "coursePage_upcomingList_scrolledup50"
                            )
                            scrolled50Reported = true
                        }
                    } else if ((totalCount - 1).toInt() == lastCompletelyVisibleItemPosition) {
                        MobclickAgent.onEvent(context, "coursePage_upcomingList_scrolledup100")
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
        RxManager.getInstance().clear()
        EventBus.getDefault().unregister(this)
        requireView().findViewById<RecyclerView>(R.id.rv_lesson).removeOnScrollListener(scrollListener)
        // Mark flags are cleared with the view, so a recreated list reports again.
        hasLoadedData = false
        scrolled20Reported = false
        scrolled50Reported = false
    }

    override fun onResume() {
        super.onResume()
        scrolled20Reported = false
        scrolled50Reported = false
        pageNumber = 1 // 重置页码
        // Every resume reloads the first page, so the list is refreshed each time the fragment
        // comes back.
        loadData()
    }

    /**
     * Runs on the main thread and reloads page 1 when a StudentLeaveEvent is posted while the
     * fragment is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStudentLeaveEvent(event: StudentLeaveEvent) {
        if (isAdded) {
            pageNumber = 1
            loadData()
        }
    }
}
