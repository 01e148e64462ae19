/*
 * Drives the complaint screen for a tchChannel-1 student, opened through the router helper of
 * UserPageTest. The test waits for the complaint types to load and checks the service-phone path,
 * then submits a chosen type with text. What the backend recorded is read back through sent. Order
 * matters: the first phone tap only shows a rationale dialog, and the call starts only on a second
 * tap after the permission is granted.
 */
package com.evtaza.hkclass.ui.user

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.evtaza.hkclass.R
import com.evtaza.hkclass.ui.user.complaint.ComplaintActivity
import com.google.android.flexbox.FlexboxLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A complaint, opened as RouteNavigator.navigateComplaint does: types and phone from the config. */
class ComplaintTest : UserPageTest() {
    /**
     * Clicks the visible view in the newest dialog's window whose text equals label, then idles so
     * that whatever the click posts can run; the !! fails the test at once if no such label is
     * shown.
     */
    private fun tapInDialog(label: String) {
        find(ShadowDialog.getLatestDialog().window!!.decorView, label)!!.performClick()
        idle()
    }

    @Test
    fun complainWithATypeAndText() {
        logIn(tchChannel = 1)
        val activity = open("hkp://base/hk/user/complaint", hashMapOf(), ComplaintActivity::class.java)
        val types = activity.findViewById<FlexboxLayout>(R.id.flComplaintTypes)
        // The types arrive from the backend asynchronously, so the flexbox is polled until its
        // three chips exist before its text is read.
        waitUntil("the types") { types.childCount == 3 }
        assertEquals("老师迟到|网络卡顿|其他", text(types))
        assertTrue("the first type is chosen", types.getChildAt(0).isSelected)

        activity.findViewById<View>(R.id.btnServicePhone).performClick()
        idle()
        tapInDialog("确定") // the reason for the phone permission, then the system asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        activity.findViewById<View>(R.id.btnServicePhone).performClick()
        val call = nextStartedActivity()
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:400-000-0000", call.dataString)

        types.getChildAt(1).performClick()
        activity.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("请输入详细描述", toast()) // no text yet: nothing is asked
        activity.findViewById<View>(R.id.etComplaintContent).findViewById<EditText>(com.jalmetro.commonLibs.R.id.edit).setText("老师提前下课")
        activity.findViewById<View>(R.id.btnSubmit).performClick()
        idle()
        tapInDialog("确认")
        waitUntil("the complaint sent") { activity.isFinishing }
        assertEquals("提交成功", toast())
        // single() also asserts that exactly one complaint was recorded for this phone, so a
        // second submission would fail the test.
        val complaint = sent("complaints").single()
        assertEquals("网络卡顿", complaint["type"].asString)
        assertEquals("老师提前下课", complaint["detail"].asString)
    }
}
