/*
 * Shows the user's orders as a paged list grouped under status headers, with pull-to-refresh and
 * load-more. Refresh and load-more gestures, a regained network connection and a returning child
 * screen all set pageNum and call loadOrders, which asks the presenter for that page. The
 * presenter answers through showAllOrders or showOrdersError. These close the refresh layout's
 * pending gesture and either replace or append adapter data. Tapping an order's contract goes to
 * presenter.loadContract, and the answer arrives in showContract, which opens an agreement screen
 * or a web page.
 */
package com.evtaza.hkclass.ui.user

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.evtaza.hkclass.R
import com.evtaza.hkclass.entrity.AllOrderEntity
import com.evtaza.hkclass.entrity.AppConfigEntity
import com.evtaza.hkclass.entrity.LeaveRecordPage
import com.evtaza.hkclass.entrity.TeacherEvaluateEntity
import com.evtaza.hkclass.entrity.TeacherHomepageEntity
import com.evtaza.hkclass.ui.adapter.MyOrderAdapter
import com.evtaza.hkclass.ui.user.presenter.UserPresenterImpl
import com.evtaza.hkclass.ui.user.view.UserPresenter
import com.evtaza.hkclass.ui.user.view.UserView
import com.evtaza.hkclass.utils.WebViewLauncher
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.jalmetro.common.base.BaseMvpActivity
import com.jalmetro.common.ext.RecyclerViewUtils
import com.jalmetro.common.utils.AppSettings
import com.jalmetro.common.utils.NetworkChangedReceiver
import com.jalmetro.common.utils.PageStateManager
import kotlinx.android.synthetic.main.activity_my_order.*

@Route(path = "/hk/user/order")
class MyOrderActivity : BaseMvpActivity<UserPresenter, UserView>(), UserView {

    private lateinit var mPageStateManager: PageStateManager
    private lateinit var mAdapter: MyOrderAdapter
    private lateinit var mNetworkChangedReceiver: NetworkChangedReceiver
    // Set true only by the refresh and load-more gestures and cleared once a page or an error
    // arrives. While true, showOrderList finishes the layout's gesture and picks append or replace
    // from its state. Reloads from the network receiver or onActivityResult leave it false, so
    // they always replace the list.
    private var isRefreshing = false
    private var loaded = false
    // Scratch list rebuilt from scratch for each page by buildOrderItems. It holds only the latest
    // page's header and detail rows, not the whole adapter contents.
    private val orderItems = mutableListOf<AllOrderEntity.OrderDetail>()

    override fun enableSwipeBack(): Boolean = true

    override fun getBackgroundColor(): Int = R.color.white

    override fun getLayoutId(): Int = R.layout.activity_my_order

    override fun initView() {
        // Sizes the status bar placeholder view to the device's status bar height.
        this.statusBar.layoutParams.height = QMUIStatusBarHelper.getStatusbarHeight(this)

        this.topbar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        this.topbar.setTitle("我的订单")
        mPageStateManager = PageStateManager(srl_layout)
        mPageStateManager.init {}
        srl_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Moves on to the next page. If the request fails, showOrdersError steps pageNum
                // back so the next load-more asks for the same page again.
                pageNum += 1
                isRefreshing = true
                loadOrders()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                isRefreshing = true
                loadOrders()
            }

        })
        initRecyclerView()

        // The callback receives true when connectivity is reported up. It then shows the loading
        // state and reloads from page 1. Otherwise it only switches back to the content state.
        mNetworkChangedReceiver = NetworkChangedReceiver {
            if (it) {
                mPageStateManager.showLoading()
                pageNum = 1
                loadOrders()
            } else {
                mPageStateManager.showContent()
            }
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED")
        intentFilter.addAction("android.net.ethernet.STATE_CHANGE")
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
        intentFilter.addAction("android.net.wifi.STATE_CHANGE")
        intentFilter.addAction("android.net.wifi.STATE_CHANGE")

        // Registered here and unregistered in onDestroy, so the two must stay paired across the
        // activity's lifetime.
        registerReceiver(mNetworkChangedReceiver, intentFilter)
    }

    override fun finish() {
        // Every exit reports RESULT_OK to the caller, including the back button and the top bar's
        // back arrow.
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1000 with an OK result triggers a reload from page 1. Because
        // isRefreshing stays false, the response replaces the whole list.
        if (Activity.RESULT_OK == resultCode && requestCode == 1000) {
            pageNum = 1
            loadOrders()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mNetworkChangedReceiver)
    }

    @SuppressLint("DefaultLocale")
    override fun showContract(message: String, fundPackage: AllOrderEntity.OrderDetail.SubOrderDetail) {
        // Skipped when the activity is already finishing, so a late presenter callback opens
        // nothing.
        if (!isFinishing) {
            // The agreement screen is used only when contractVersion is 1 and the stored user has
            // tchChannel 1. The package id is passed as the intent's action string. Every other
            // case falls through to the web contract page for the same id.
            if (fundPackage.contractVersion == 1 ) {
                val user = AppSettings.user
                if (user != null && user.tchChannel == 1) {
                    val intent = Intent(this, AgreementActivity::class.java)
                    intent.action = String.format("%d", fundPackage.id)
                    ActivityUtils.startActivity(intent)
                    return
                }
            }
            WebViewLauncher.open(
                "查看合同",
                "https://student.school.example//fundPackage/contract?fundPackageId=${fundPackage.id}"
            )
        }
    }

    override fun showTeacherEvaluate(data: TeacherEvaluateEntity) {
        // The user view callbacks below that only call super leave those presenter results to the
        // inherited behaviour.
        super.showTeacherEvaluate(data)
    }

    override fun showTeacherHomepage(data: TeacherHomepageEntity) {
        super.showTeacherHomepage(data)
    }


    override fun showAppConfig(result: AppConfigEntity) {
        super.showAppConfig(result)
    }

    private fun initRecyclerView() {
        RecyclerViewUtils.setup(rvMyOrder)
        rvMyOrder.setHasFixedSize(true)
        rvMyOrder.isNestedScrollingEnabled = false
        // Keeps up to 100 off-screen item views cached and gives the list its own recycled view
        // pool rather than a shared one.
        rvMyOrder.setItemViewCacheSize(100)
        rvMyOrder.setRecycledViewPool(RecyclerView.RecycledViewPool())
        // The adapter callback stores its flag in loaded and asks the presenter for the item's
        // contract; the result comes back through showContract.
        mAdapter = MyOrderAdapter { item, value ->
            loaded = value
            presenter?.loadContract(item)
        }
        rvMyOrder.adapter = mAdapter
    }

    private fun stopRefreshing() {
        // Does nothing unless a gesture started the request. A pending load-more is closed as
        // having no more data, and a pending refresh is simply finished.
        if (isRefreshing) {
            when (srl_layout.state) {
                RefreshState.Loading -> {
                    srl_layout.finishLoadMoreWithNoMoreData()
                }
                RefreshState.Refreshing -> {
                    srl_layout.finishRefresh()
                }
                else -> {
                }
            }
        }
    }

    override fun showOrdersError() {
        when (srl_layout.state) {
            RefreshState.Loading -> {
                // Undoes the increment from onLoadMore without going below 1. For example, a
                // failed request for page 3 leaves pageNum at 2, so the next load-more asks for
                // page 3 again.
                if (pageNum > 1) {
                    pageNum -= 1
                }
                srl_layout.finishLoadMoreWithNoMoreData()
            }
            RefreshState.Refreshing -> {
                // After a failed refresh, clears any earlier no-more-data flag so load-more
                // remains possible.
                srl_layout.setNoMoreData(false)
                srl_layout.finishRefresh()
            }
            else -> {
            }
        }

        isRefreshing = false
    }

    override fun showLeaveRecordsError() {
        super.showLeaveRecordsError()
    }

    private var pageNum = 1

    override fun loadOrders() {
        presenter?.loadOrders(pageNum)
    }

    override fun createPresenter(): UserPresenter = UserPresenterImpl(this)

    override fun showAllOrders(result: List<AllOrderEntity>) {
        // An empty page means the end of the data. During load-more, the footer switches to no
        // more data. During a refresh, the list is flagged as having no more data while its
        // current adapter contents are left untouched.
        if (result.isEmpty()) {
            when (srl_layout.state) {
                RefreshState.Loading -> {
                    srl_layout.finishLoadMoreWithNoMoreData()
                }
                RefreshState.Refreshing -> {
                    srl_layout.setNoMoreData(true)
                    srl_layout.finishRefresh()
                }
                else -> {
                }
            }
        } else {
            showOrderList(result)
        }
        // Cleared after every response so the next non-gesture reload replaces the list.
        isRefreshing = false

    }

    override fun showLeaveRecords(records: List<LeaveRecordPage.LeaveRecordEntity>) {
        super.showLeaveRecords(records)
    }

    override fun showContractError(message: String) {
        super.showContractError(message)
    }

    override fun showCancelLessonSubmitted(t: String) {
        super.showCancelLessonSubmitted(t)
    }

    override fun showComplaintSubmitted(result: String) {
        super.showComplaintSubmitted(result)
    }

    override fun showLeaveSubmitted(result: String) {
        super.showLeaveSubmitted(result)
    }

    override fun showLeaveError(message: String) {
        super.showLeaveError(message)
    }

    // Flattens the orders into list items, adding a header item whenever the order status changes
    private fun buildOrderItems(list: List<AllOrderEntity>) {
        // Cleared on each call, so orderItems only ever describes the page being processed.
        orderItems.clear()
        list.forEachIndexed { index, it ->

            if (index == 0) {
                // The header row is a placeholder OrderDetail carrying only the status, with
                // itemType 0. Detail rows get itemType 1.
                orderItems.add(
                    AllOrderEntity.OrderDetail(
                        0.0, "", it.orderStatus, "", "", 0.0, it.orderStatus, 0, 1, false, null
                    ).apply { itemType = 0 }
                )
            } else {
                // A header is added only where the status differs from the previous order. For
                // example, statuses A, A, B give header A, the first order's details, the second
                // order's details, header B, then the third order's details.
                if (it.orderStatus != list[index - 1].orderStatus) {
                    orderItems.add(
                        AllOrderEntity.OrderDetail(
                            0.0, "", it.orderStatus, "", "", 0.0, it.orderStatus, 0, 1, false, null
                        ).apply { itemType = 0 }
                    )
                }
            }
            if (it.orderDetails.isNotEmpty()) {

                it.orderDetails.forEach { detail ->
                    detail.orderStatus = it.orderStatus
                    detail.itemType = 1
                    orderItems.add(detail)
                }
            }
        }
    }

    private fun showOrderList(list: List<AllOrderEntity>) {
        if (list.size != 0) {
            buildOrderItems(list)
            if (isRefreshing) {
                when (srl_layout.state) {
                    RefreshState.Loading -> {
                        // During load-more, this page's rows are appended to the adapter. During a
                        // refresh, they replace its contents and the no-more-data flag is reset.
                        srl_layout.finishLoadMore()
                        mAdapter.addData(orderItems)
                    }
                    RefreshState.Refreshing -> {
                        srl_layout.finishRefresh()
                        srl_layout.setNoMoreData(false)
                        mAdapter.setList(orderItems)
                    }
                    else -> {
                    }
                }
            } else {
                // Without a gesture, the page's rows replace everything in the adapter.
                mAdapter.setList(orderItems)
            }
        } else if (pageNum == 1) {
            if (isRefreshing) {
                srl_layout.setNoMoreData(true)
                srl_layout.finishLoadMoreWithNoMoreData()
            }
        } else {
            stopRefreshing()
            srl_layout.setNoMoreData(true)
        }
    }


}
