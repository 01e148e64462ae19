/*
 * Maps pull-to-refresh and load-more gestures onto paging state held by MyOrderActivity: refresh
 * resets pageNum to 1, load-more increments it, and both pass it to selectTab and set refreshing.
 */
package com.evtaza.hkclass.ui.user

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class MyOrderRefreshListener(private val activity: MyOrderActivity) : OnRefreshLoadMoreListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.pageNum = 1
        activity.orderView?.selectTab(activity.pageNum)
        activity.refreshing = true
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.pageNum++
        activity.orderView?.selectTab(activity.pageNum)
        activity.refreshing = true
    }
}
