/*
 * Drives paging of the course list: both pull gestures go through load, which asks for ten lessons
 * of activity.part on one page. The activity holds the shared state: loading guards against
 * overlapping requests, and page is the last page that arrived. This listener changes both only
 * when a response or an error comes back.
 */
package com.evtaza.hkclass.ui.study

import com.jalmetro.common.entry.CourseListPage
import com.jalmetro.common.hk.net.BaseStudyApi
import com.jalmetro.common.hk.net.CourseListReq
import com.jalmetro.common.hk.net.HKRetrofitManager
import com.jalmetro.common.hk.net.SchedulerProvider
import com.jalmetro.common.hk.net.observer.BaseSubscriber
import com.jalmetro.common.hk.net.response.ResponseTransformer
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/** Pulling down loads the first page of the lessons of the list's part, pulling up the next page. */
internal class CourseListRefreshListener(private val activity: CourseListActivity) : OnRefreshLoadMoreListener {

    override fun onRefresh(refreshLayout: RefreshLayout) = load(refreshLayout, 1)

    override fun onLoadMore(refreshLayout: RefreshLayout) = load(refreshLayout, activity.page + 1)

    private fun load(layout: RefreshLayout, page: Int) {
        // A pull that comes while a request is running starts no second request.
        if (activity.loading) return
        activity.loading = true
        HKRetrofitManager.instance.create(BaseStudyApi::class.java)
            .getCourseList(CourseListReq(activity.part, 10, page))
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(object : BaseSubscriber<CourseListPage>() {
                override fun onNext(t: CourseListPage) {
                    activity.loading = false
                    // Page moves only on success, so a failed load-more asks for the same page
                    // again.
                    activity.page = page
                    if (page == 1) activity.adapter.setList(t.records) else activity.adapter.addData(t.records)
                    layout.finishRefresh()
                    // No more data once this page reaches the total, e.g. page 3 when pages is 3.
                    layout.finishLoadMore(0, true, page >= t.pages)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Clearing the guard lets the next pull try again.
                    activity.loading = false
                    layout.finishRefresh(false)
                    layout.finishLoadMore(false)
                }
            })
    }
}
