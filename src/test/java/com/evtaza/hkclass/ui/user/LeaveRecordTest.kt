/*
 * Checks paging of the leave record. Eleven leaves are posted first, and the list loads ten. A
 * load-more brings in the rest, and a further load-more adds nothing. A refresh then returns to
 * page one. Counts are compared with the backend's record for this phone rather than with eleven.
 */
package com.evtaza.hkclass.ui.user

import androidx.recyclerview.widget.RecyclerView
import com.evtaza.hkclass.R
import com.evtaza.hkclass.ui.user.leave.LeaveRecordActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The leave record, opened as RouteNavigator.navigateLeaveRecord does: ten a page, newest first. */
class LeaveRecordTest : UserPageTest() {
    @Test
    fun leavesAreListedPageByPage() {
        logIn(tchChannel = 1)
        // Leave types 7001 to 7011 with reasons 1 to 11, so newest first means the first row must
        // show the eleventh.
        for (i in 1..11) {
            post("app/api/student/leave/ask", """{"studentAllDay":true,"leaveType":${7000 + i},"urgentFlag":true,"fileUrl":"","remark":"原因 $i"}""")
        }
        val total = sent("leaves").size // other tests of this run may have asked one too
        val activity = open("hkp://base/hk/user/leaveRecord", null, LeaveRecordActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.rvLeaveRecord)
        waitUntil("the first page") { list.adapter!!.itemCount == 10 }
        idle()
        // substringBeforeLast drops the row's last text part, so only the course and the reason
        // are compared.
        assertEquals("课程 7011|原因 11", text(list.getChildAt(0)).substringBeforeLast("|"))

        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.srl_layout)
        refresh.autoLoadMore()
        // settle advances the main looper, so the load-more animation ends and the layout's state
        // returns to None.
        settle("the second page") { list.adapter!!.itemCount == total && refresh.state == RefreshState.None }
        refresh.autoLoadMore() // nothing more to load: the list stays
        // page is the activity's own counter: after two load-mores it reads 3, though the third
        // page was empty.
        settle("the empty third page") { activity.page == 3 && refresh.state == RefreshState.None }
        assertEquals(total, list.adapter!!.itemCount)

        refresh.autoRefresh()
        settle("the first page again") { list.adapter!!.itemCount == 10 }
        assertTrue(activity.page == 1)
    }
}
