/*
 * Walks the feedback screen through its whole flow. Submit stays disabled until text is entered.
 * The add tile first shows a dialog that can be declined or accepted. Accepting leads to a
 * permission request that the test grants by hand, and then the picture selector starts. Picked
 * files are fed straight into the selector's result listener. Submitting uploads both photos, and
 * the test waits for the progress dialog to close before comparing each stored file's bytes with
 * what was written.
 */
package com.evtaza.hkclass.ui.user

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.pm.PackageManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.evtaza.hkclass.R
import com.evtaza.hkclass.ui.user.feedback.FeedbackActivity
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Feedback, opened as FeedbackClickListener does: text, two photos picked, uploaded through the OSS stand-in. */
class FeedbackTest : UserPageTest() {
    @Test
    fun feedbackWithTextAndPhotos() {
        logIn(tchChannel = 1)
        val activity = open("/hk/user/feedback", hashMapOf("lessonName" to "Unit 1", "bookLessonId" to 9001), FeedbackActivity::class.java)
        assertEquals("当前课节：Unit 1", activity.findViewById<android.widget.TextView>(R.id.tv_lesson).text.toString())
        val submit = activity.findViewById<android.widget.Button>(R.id.btn_submit)
        assertFalse("no text yet", submit.isEnabled)
        activity.findViewById<EditText>(com.jalmetro.commonLibs.R.id.edit).setText("画面卡顿")
        assertTrue(submit.isEnabled)

        val grid = activity.findViewById<RecyclerView>(R.id.rv_photo)
        grid.getChildAt(0).performClick() // the add tile
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick() // not now
        idle()
        // Tapped again after declining, so the same dialog appears a second time and is now
        // accepted.
        grid.getChildAt(0).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Robolectric only records the permission request, so the test grants the permissions to
        // the application and calls onRequestPermissionsResult itself; IntArray(3) answers three
        // granted results.
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(3) { PackageManager.PERMISSION_GRANTED })
        idle()
        assertEquals(PictureSelectorWeChatStyleActivity::class.java.name, nextStartedActivity().component!!.className)

        val pictures = listOf("a.jpg" to byteArrayOf(1, 2), "b.jpg" to byteArrayOf(3))
        // Each picked item is a real file in the activity's cache, e.g. a.jpg holding bytes 1 and
        // 2, so the upload has content and the final check can compare it.
        val picked = pictures.map { (name, bytes) -> LocalMedia().apply { path = File(activity.cacheDir, name).apply { writeBytes(bytes) }.path } }
        PictureSelectionConfig.listener.onResult(picked.toMutableList()) // the picker hands back its choice
        idle()
        assertEquals(3, grid.adapter!!.itemCount) // two photos and the add tile

        submit.performClick()
        // The latest dialog is taken to be the upload's progress dialog, so the wait ends once it
        // is dismissed.
        waitUntil("the photos uploaded") { !(ShadowDialog.getLatestDialog() as ProgressDialog).isShowing }
        // Each name is read back under /upload-bucket/, e.g. b.jpg must come back as the single
        // byte 3.
        for ((name, bytes) in pictures) assertArrayEquals(bytes, backend.file("/upload-bucket/$name"))
    }
}
