/*
 * Walks GroupReportActivity through a complete report. A submit with no reason is refused, and the
 * reason boxes act as a single choice. Text is typed and one picture comes back as the picture
 * selector's result. Leaving with a report begun shows a confirm dialog, and its negative button
 * keeps the page. Submitting uploads the picture to the backend's file store and posts the group
 * id, reason, content and the picture's address, and then the page closes.
 */
package com.ralvivex.main.mvp.activity

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.entity.LocalMedia
import com.ralvivex.main.LoggedInTest
import com.ralvivex.main.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class GroupReportActivityTest : LoggedInTest() {
    @Test
    fun reportsWithOneReasonTextAndAPictureAndConfirmsLeaving() {
        logIn()
        val app = RuntimeEnvironment.getApplication()
        // Camera and storage permissions are granted before the picture slot is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(GroupReportActivity::class.java,
            Intent(app, GroupReportActivity::class.java).putExtra("groupChatId", "100002")).setup().get()
        val submit = activity.findViewById<View>(R.id.btn_submit142)

        // Submitted before a reason is chosen: nothing is sent.
        submit.performClick()
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast())

        activity.findViewById<CheckBox>(R.id.rp1).performClick()
        activity.findViewById<CheckBox>(R.id.rp2).performClick() // one reason only
        assertFalse(activity.findViewById<CheckBox>(R.id.rp1).isChecked)
        activity.findViewById<EditText>(R.id.et_report_content142).setText("群里发广告")

        val pictures = activity.findViewById<RecyclerView>(R.id.recyecler143)
        pictures.measure(0, 0); pictures.layout(0, 0, 480, 800)
        // Position 0 of the picture list starts the picture selector for a result.
        pictures.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val gallery = shadowOf(activity).nextStartedActivityForResult
        // Resolving the intent through the package manager shows which activity would handle it.
        assertEquals(PictureSelectorActivity::class.java.name, app.packageManager.resolveActivity(gallery.intent, 0)!!.activityInfo.name)
        val picture = File(activity.cacheDir, "evidence.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The result carries the selector's media list under extra_result_media, holding one
        // LocalMedia whose path is the cache file.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(
            "extra_result_media", arrayListOf(LocalMedia().apply { path = picture.absolutePath })))
        // One picked picture added to the list's single starting item gives 2.
        assertEquals(2, pictures.adapter!!.itemCount)

        // Leaving with a report begun is confirmed first.
        activity.findViewById<View>(R.id.back).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertFalse(activity.isFinishing)

        submit.performClick()
        waitUntil("the report") { backend.received("POST /app/api/main/group/report").isNotEmpty() }
        val sent = backend.received("POST /app/api/main/group/report")[0]
        assertEquals(100002, sent.get("groupId").asInt)
        // rp2 was checked after rp1 and unchecked it, so the reason sent is rp2's label.
        assertEquals("广告骚扰", sent.get("reason").asString)
        assertEquals("群里发广告", sent.get("content").asString)
        assertTrue(sent.get("picsInfo").asString, sent.get("picsInfo").asString.endsWith("/evidence.png"))
        // The uploaded bytes are read back from the backend's bucket path to show the file arrived
        // unchanged.
        assertArrayEquals(byteArrayOf(1, 2, 3), backend.file("/example-bucket/evidence.png"))
        waitUntil("the page to close") { activity.isFinishing }
    }
}
