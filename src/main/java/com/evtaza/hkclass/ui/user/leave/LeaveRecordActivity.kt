/*
 * Shows a paged list of leave records inside a pull-to-refresh layout, with the presenter loading
 * one page at a time. initView builds the top bar, the page-state container, a network receiver
 * and the refresh listener, and then the RecyclerView adapter; initData asks the presenter for the
 * current page. Results come back through showLeaveRecords, which replaces or appends adapter data
 * depending on the loadMore flag and the refresh layout's state, while errors step the page
 * counter back. The receiver is registered in initView and unregistered in onDestroy, and a
 * reconnect resets to page 1 and reloads.
 */
package com.evtaza.hkclass.ui.user.leave

import android.content.IntentFilter
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.evtaza.hkclass.R
import com.evtaza.hkclass.entrity.LeaveRecordPage
import com.evtaza.hkclass.ui.adapter.LeaveRecordAdapter
import com.evtaza.hkclass.ui.user.presenter.UserPresenterImpl
import com.evtaza.hkclass.ui.user.view.UserPresenter
import com.evtaza.hkclass.ui.user.view.UserView
import com.qmuiteam.qmui.widget.QMUITopBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.jalmetro.common.base.BaseMvpActivity
import com.jalmetro.common.ext.RecyclerViewUtils
import com.jalmetro.common.utils.NetworkChangedReceiver
import com.jalmetro.common.utils.PageStateManager

@Route(path = "/hk/user/leaveRecord")
class LeaveRecordActivity : BaseMvpActivity<UserPresenter, UserView>(), UserView {
    private lateinit var pageStateManager: PageStateManager

    /**
     * The 1-based page number passed to the presenter; it is reset to 1 on reconnect and
     * decremented when a load-more request fails.
     */
    var page = 1
    private lateinit var adapter: LeaveRecordAdapter
    /**
     * Only when this is true does showRecords look at the refresh layout's state to finish the
     * gesture and choose between appending and replacing; when it is false, results replace the
     * list.
     */
    var loadMore = false

    /**
     * 网络改变
     */
    private lateinit var networkReceiver: NetworkChangedReceiver

    /**
     * Loads whatever page is currently stored, so callers set page before calling it.
     */
    override fun initData() {
        presenter?.loadLeaveRecords(page)
    }

    override fun createPresenter(): UserPresenter = UserPresenterImpl(this)

    override fun getLayoutId() = R.layout.activity_leave_record

    override fun initView() {
        findViewById<QMUITopBar>(R.id.topbar).addLeftBackImageButton()
            .setOnClickListener(BackClickListener(this))
        findViewById<QMUITopBar>(R.id.topbar).setTitle("请假记录")
        pageStateManager = PageStateManager(findViewById<FrameLayout>(R.id.flContainer))
        pageStateManager.configure { }
        // On reconnection the content comes back and the list reloads from page 1; on loss of
        // connection the error state is shown.
        networkReceiver = NetworkChangedReceiver { isConnected ->
            if (isConnected) {
                pageStateManager.showContent()
                page = 1
                initData()
            } else {
                pageStateManager.showError()
            }
        }
        // Listens for ethernet, general connectivity and Wi-Fi broadcasts, so a change in any of
        // them runs the receiver.
        IntentFilter().apply {
            addAction("android.net.ethernet.ETHERNET_STATE_CHANGED")
            addAction("android.net.ethernet.STATE_CHANGE")
            addAction("android.net.conn.CONNECTIVITY_CHANGE")
            addAction("android.net.wifi.WIFI_STATE_CHANGED")
            addAction("android.net.wifi.STATE_CHANGE")
            addAction("android.net.wifi.STATE_CHANGE")
        }.also {
            // Registered here and unregistered in onDestroy, so these two calls must stay paired.
            registerReceiver(networkReceiver, it)
        }
        findViewById<SmartRefreshLayout>(R.id.srl_layout).setOnRefreshLoadMoreListener(
            LeaveRecordRefreshListener(
                this
            )
        )
        // The adapter is lateinit, so results must not arrive before this setup has run, or
        // showRecords would throw.
        setupRecyclerView()
    }

    override fun showLeaveRecords(records: List<LeaveRecordPage.LeaveRecordEntity>) {
        showRecords(records)
    }

    override fun showLeaveRecordsError() {
        // Only a load-more or refresh that is in progress gets finished; in any other state the
        // layout is left untouched.
        when (findViewById<SmartRefreshLayout>(R.id.srl_layout).state) {
            RefreshState.Loading -> {
                // Steps page back by one, for example from 3 to 2, so the counter points at the
                // last page that loaded.
                page--
                findViewById<SmartRefreshLayout>(R.id.srl_layout).finishLoadMoreWithNoMoreData()
            }
            RefreshState.Refreshing -> {
                findViewById<SmartRefreshLayout>(R.id.srl_layout).finishRefresh()
            }
            else -> {}
        }
    }

    private fun showRecords(data: List<LeaveRecordPage.LeaveRecordEntity>) {
        if (data.isNotEmpty()) {
            if (loadMore) {
                when (findViewById<SmartRefreshLayout>(R.id.srl_layout).state) {
                    // During load-more the new page is appended; during refresh the list is
                    // replaced by the fresh results.
                    RefreshState.Loading -> {
                        findViewById<SmartRefreshLayout>(R.id.srl_layout).finishLoadMore()
                        adapter.addData(data)
                    }
                    RefreshState.Refreshing -> {
                        findViewById<SmartRefreshLayout>(R.id.srl_layout).finishRefresh()
                        adapter.setList(data)
                    }
                    else -> {}
                }
            } else {
                // Without loadMore, as on the first load from initData, the list is simply
                // replaced.
                adapter.setList(data)
            }
        } else {
            // An empty result on page 1 leaves the current list as it is; only a pending load-more
            // is closed as having no more data.
            if (page == 1) {
                if (loadMore) {
                    findViewById<SmartRefreshLayout>(R.id.srl_layout).finishLoadMoreWithNoMoreData()
                }
            } else {
                // Past page 1, an empty page ends load-more with the no-more-data footer, or just
                // stops a refresh.
                if (loadMore) {
                    when (findViewById<SmartRefreshLayout>(R.id.srl_layout).state) {
                        RefreshState.Loading -> {
                            findViewById<SmartRefreshLayout>(R.id.srl_layout).finishLoadMoreWithNoMoreData()
                        }
                        RefreshState.Refreshing -> {
                            findViewById<SmartRefreshLayout>(R.id.srl_layout).finishRefresh()
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        // Applies the shared RecyclerView setup before the adapter is attached.
        RecyclerViewUtils.setup(findViewById(R.id.rvLeaveRecord))
        adapter = LeaveRecordAdapter()
        findViewById<RecyclerView>(R.id.rvLeaveRecord).adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(networkReceiver)
    }
}
