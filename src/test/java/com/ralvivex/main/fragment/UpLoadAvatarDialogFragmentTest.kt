/*
 * Shows the avatar dialog over the settings screen and checks both ways out. Cancel closes it and
 * reports no path. Picking from the album reports the chosen file's path to the callback and
 * closes the dialog. The album reply is simulated by answering the started activity with a
 * LocalMedia list under extra_result_media.
 */
package com.ralvivex.main.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import com.evtaza.hkclass.AppTest
import com.evtaza.hkclass.ui.setting.SettingsActivity
import com.luck.picture.lib.entity.LocalMedia
import com.ralvivex.main.R
import com.ralvivex.main.fragment.DialogFragment.UpLoadAvatarDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class UpLoadAvatarDialogFragmentTest : AppTest() {
    @Test
    fun picksAPictureFromTheAlbumAndHandsItsPathOn() {
        startModules()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val paths = mutableListOf<String>()
        // Each call builds a fresh dialog under the same tag, so the second show does not depend
        // on the first, dismissed one.
        fun show() = UpLoadAvatarDialogFragment.newInstance { paths.add(it) }.also {
            it.show(activity.supportFragmentManager, "avatar"); idle()
        }

        // Cancelled first: the dialog closes and nothing is handed on.
        show().requireView().findViewById<View>(R.id.cancel).performClick(); idle()
        // A null lookup by tag proves the dialog was removed from the fragment manager.
        assertNull(activity.supportFragmentManager.findFragmentByTag("avatar"))
        assertEquals(emptyList<String>(), paths)

        show().requireView().findViewById<View>(R.id.SelectFromPhoneAlbum).performClick()
        // The album choice starts an activity for result; its intent is reused below so the reply
        // reaches that request.
        val gallery = shadowOf(activity).nextStartedActivityForResult
        // One LocalMedia entry in the result should give exactly one path to the callback.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(
            "extra_result_media", arrayListOf(LocalMedia().apply { path = "/sdcard/DCIM/me.jpg" })))
        idle()
        assertEquals(listOf("/sdcard/DCIM/me.jpg"), paths)
        // The dialog also closes after a successful pick.
        assertNull(activity.supportFragmentManager.findFragmentByTag("avatar"))
    }
}
