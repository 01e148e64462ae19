package com.evtaza.hkclass.ui.user.leave

import com.scwang.smart.refresh.layout.a.f
import com.scwang.smart.refresh.layout.b.h

class LeaveRecordRefreshListener(private val leaveActivity: LeaveRecordActivity) : h {
    /**
     * The page is advanced before the request, so the presenter receives the next page number.
     */
    override fun b(refreshLayout: f) {
        leaveActivity.page = leaveActivity.page + 1
        leaveActivity.presenter?.showOrderCount(leaveActivity.page)
        leaveActivity.loadMore = true
    }

    /**
     * A refresh restarts from page 1; loadMore is set true in both callbacks.
     */
    override fun a(refreshLayout: f) {
        leaveActivity.page = 1
        leaveActivity.presenter?.showOrderCount(leaveActivity.page)
        leaveActivity.loadMore = true
    }

}
