/*
 * Checks the order list for a tchChannel-1 student, where status header rows are mixed with order
 * rows. Nested lists must not gain extra item decorations when their rows are rebound, and a
 * load-more finds no second page. A version-0 contract opens the web view activity with JSON
 * params. A version-1 contract opens AgreementActivity with the fund package id as the intent
 * action; the test builds that activity itself to see the PDF load and the back button close it.
 */
package com.evtaza.hkclass.ui.user

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evtaza.hkclass.R
import com.github.barteksc.pdfviewer.PDFView
import com.google.gson.JsonParser
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** My orders, opened as RouteNavigator.navigateOrder does: status rows, orders and their contracts. */
class MyOrderTest : UserPageTest() {

    @Test
    fun ordersByStatusAndTheirContracts() {
        logIn(tchChannel = 1)
        val activity = open("hkp://base/hk/user/order", null, MyOrderActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.rvMyOrder)
        settle("the orders") { list.adapter!!.itemCount == 4 }
        // Rows in adapter order: indexes 0 and 2 are status headers, 1 and 3 are orders, which
        // gives the four items awaited above.
        val rows = (0 until list.childCount).map { text(list.getChildAt(it)) }
        assertEquals("待付款", rows[0])
        assertTrue(rows[1], rows[1].startsWith("外教一对一 48 课时|下单日期: 2026-11-02|原价：|6800.0|实付：|5800.0|待付款"))
        assertEquals("全额付清", rows[2])
        assertTrue(rows[3], rows[3].contains("第 1 期") && rows[3].contains("5900.0|已付款"))
        list.adapter!!.notifyDataSetChanged() // the rows are bound again, as when scrolling
        settle("the rows bound again") { !list.isLayoutRequested }
        // Every nested RecyclerView after the first one that views returns must still hold one
        // decoration after the rebind; adding one per bind would make these 2.
        assertEquals(listOf(1, 1), views(list).filterIsInstance<RecyclerView>().drop(1).map { it.itemDecorationCount })

        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.srl_layout)
        refresh.autoLoadMore() // there is no second page: the orders stay
        settle("the empty page") { refresh.state == RefreshState.None }
        assertEquals(4, list.adapter!!.itemCount)

        // Contract links in view order: the first belongs to the version-0 order, the second to
        // the version-1 one.
        val contracts = views(list).filter { it.id == R.id.tv_contract }
        contracts[0].performClick() // a version-0 contract is a web page
        val web = nextStartedActivity()
        assertEquals(com.ralvivex.main.webview.CommonWvActivity::class.java.name, web.component!!.className)
        val page = JsonParser.parseString(web.getStringExtra("params")).asJsonObject
        assertEquals("查看合同", page["title"].asString)
        assertTrue(page["webViewUrl"].asString.endsWith("/fundPackage/contract?fundPackageId=501"))

        contracts[1].performClick() // version 1, for a tchChannel-1 student: the in-app PDF
        val agreement = nextStartedActivity()
        assertEquals(AgreementActivity::class.java.name, agreement.component!!.className)
        // The fund package id travels as the intent action, not as an extra.
        assertEquals("502", agreement.action)
        val viewer = Robolectric.buildActivity(AgreementActivity::class.java, agreement).setup().get()
        val pdf = viewer.findViewById<PDFView>(R.id.vPdfView)
        waitUntil("the contract") { pdf.pageCount == 1 }
        // The viewer fetches the contract by that same id, read here from the last matching GET
        // the backend received.
        assertEquals("502", backend.received("GET /fundPackage/contract").last()["fundPackageId"].asString)
        viewer.findViewById<View>(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick()
        assertTrue(viewer.isFinishing)
    }
}
