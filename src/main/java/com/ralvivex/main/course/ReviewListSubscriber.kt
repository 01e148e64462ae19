/*
 * Applies each page of review lessons to the fragment's list, its adapter and the
 * SmartRefreshLayout, with the action chosen from the layout's current state. A refresh with rows
 * replaces the list, a load-more appends, and a plain load with no gesture replaces the rows.
 * onComplete ends the running refresh or load animation while the fragment is attached. onError
 * ends it as well, and it steps the page counter back after a failed load-more. The page number,
 * total and lesson list all live in the fragment.
 */
package com.ralvivex.main.course

import com.ralvivex.main.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.jalmetro.common.entry.CourseListPage
import com.jalmetro.common.hk.net.observer.BaseSubscriber

/**
 * 复习课列表查询订阅者
 */
class ReviewListSubscriber(
    private val fragment: HkLessonReviewFragment
) : BaseSubscriber<CourseListPage>() {
    override fun onNext(lessonData: CourseListPage) {
        // This flag is set on every successful response, before the state check.
        fragment.setScrolledToEndReported(true)
        //当前查询的是第一页。
        if (fragment.getPageNumber() == 1) {
            fragment.setTotalCount(lessonData.getTotal())
        }
        when (fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srf_layout).state) {
            RefreshState.Refreshing -> {
                //下拉刷新
                if (lessonData.getRecords().isEmpty()) {
                    fragment.hkLessonAdapter.setEmptyView(R.layout.home_empty_view)
                } else {
                    fragment.getLessonList().clear()
                    fragment.getLessonList().addAll(lessonData.getRecords())
                    fragment.hkLessonAdapter.setList(fragment.getLessonList())
                    // Load-more is allowed again after a refresh with rows, in case an earlier
                    // load-more had set no-more-data.
                    fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srf_layout).setNoMoreData(false)
                }
            }
            RefreshState.Loading -> {//上拉加载
                if (lessonData.getRecords().isEmpty()) {
                    // An empty page ends the load-more and leaves the footer in its no-more-data
                    // state.
                    fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srf_layout).finishLoadMoreWithNoMoreData()
                    fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srf_layout).setNoMoreData(true)
                } else {
                    // The fragment's list and the adapter both receive the new rows.
                    fragment.getLessonList().addAll(lessonData.getRecords())
                    fragment.hkLessonAdapter.addData(lessonData.getRecords())
                    fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srf_layout).setNoMoreData(false)
                }
            }
            RefreshState.None -> {//无刷新状态
                // With no gesture running, an empty result keeps existing rows and only sets the
                // empty view.
                if (lessonData.getRecords().isEmpty()) {
                    fragment.hkLessonAdapter.setEmptyView(R.layout.home_empty_view)
                } else {
                    fragment.getLessonList().clear()
                    fragment.getLessonList().addAll(lessonData.getRecords())
                    fragment.hkLessonAdapter.setList(fragment.getLessonList())
                }
            }
            else -> {

            }
        }
    }

    override fun onComplete() {
        super.onComplete()

        // The layout is skipped while detached, because requireView would throw.
        if (fragment.isAdded) {
            when (fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srf_layout).state) {
                RefreshState.Refreshing -> {
                    fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srf_layout).finishRefresh()
                }
                RefreshState.Loading -> {
                    fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srf_layout).finishLoadMore()
                }
                else -> {

                }
            }
        }

    }

    override fun onError(error: Throwable) {
        super.onError(error)

        when (fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srf_layout).state) {
            RefreshState.Refreshing -> {
                fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srf_layout).finishRefresh()
            }
            RefreshState.Loading -> {
                // The counter is stepped back after a failed load-more; for example, page 3
                // failing leaves it at 2, and page 1 is never lowered.
                if(fragment.getPageNumber()>1){
                    fragment.setPageNumber(fragment.getPageNumber()-1)
                }
                fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srf_layout).finishLoadMore()
            }
            else -> {

            }
        }

    }
}
