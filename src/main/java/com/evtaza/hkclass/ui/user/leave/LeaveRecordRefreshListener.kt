/*
 * Loads leave records page by page from pull gestures. Load-more advances the activity's page
 * counter and refresh resets it to 1; each then asks the presenter for that page.
 */
package com.evtaza.hkclass.ui.user.leave

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class LeaveRecordRefreshListener(private val leaveActivity: LeaveRecordActivity) : OnRefreshLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The counter is raised before the request, so after the first page the presenter is asked
        // for page 2.
        leaveActivity.page = leaveActivity.page + 1
        leaveActivity.presenter?.loadLeaveRecords(leaveActivity.page)
        leaveActivity.loadMore = true
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        leaveActivity.page = 1
        leaveActivity.presenter?.loadLeaveRecords(leaveActivity.page)
        leaveActivity.loadMore = true
    }

}
