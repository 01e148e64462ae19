/*
 * Hosts a story page fragment in a plain activity and follows its sound player through visibility.
 * There is no player while the page is hidden, a playing player on the page's sound URL once it is
 * shown, and none again once it is hidden. The player is read by reflection through two private
 * fields named player, so renaming either one breaks the test.
 */
package com.ralvivex.main.fragment

import android.media.MediaPlayer
import android.net.Uri
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.evtaza.hkclass.AppTest
import com.jalmetro.common.sound.SoundPlayer
import com.ralvivex.main.R
import com.ralvivex.main.controller.VideoFileController
import com.ralvivex.main.http.HttpControl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

class StoryPageFragmentTest : AppTest() {
    @Test
    fun showsThePageAndPlaysItsSoundOnlyWhileSeen() {
        // Every data source reports a 1000 ms length and no preparation delay, so the shadow
        // player can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(1000, 0) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A page given no text: its text block stays empty.
        val page = StoryPageFragment.createPage("book/p1.png", "book/p1.mp3", null, VideoFileController())
        // commitNow attaches the page synchronously, so its view exists for the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        assertEquals("", page.requireView().findViewById<TextView>(R.id.content123).text.toString())
        // Reads the fragment's private player field, a SoundPlayer, then that object's private
        // MediaPlayer; null means no sound is loaded.
        fun player() = SoundPlayer::class.java.getDeclaredField("player").apply { isAccessible = true }
            .get(StoryPageFragment::class.java.getDeclaredField("player").apply { isAccessible = true }.get(page)) as MediaPlayer?
        assertNull(player())

        @Suppress("DEPRECATION")
        page.userVisibleHint = true
        // Lets queued main-thread work run before the player is inspected.
        idle()
        // The expected source is PICTURE_URL with the page's relative sound path appended,
        // compared as a Robolectric DataSource.
        val url = Uri.parse(HttpControl.PICTURE_URL + "book/p1.mp3")
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), url), shadowOf(player()!!).dataSource)
        assertTrue(player()!!.isPlaying)

        @Suppress("DEPRECATION")
        page.userVisibleHint = false
        // Hiding the page drops the player at once, with no idle step in between.
        assertNull(player())
    }
}
