/*
 * Tests the recorded-video screen. Opened with no videos, it finishes at once with a toast. Opened
 * from the course popup, it shows one radio button per video and switches the player's url on each
 * choice. Urls with spaces or # are percent-encoded before they are played. The player keeps its
 * url in a private field, which is read here by reflection.
 */
package com.evtaza.hkclass.ui.user

import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.evtaza.hkclass.R
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The lesson's recorded videos, opened from the course actions popup. */
class RecordedVideoTest : UserPageTest() {
    /**
     * Reads StandardGSYVideoPlayer's private url field by reflection; null if the player has not
     * been given one.
     */
    private fun playing(activity: RecordedVideoActivity): String? =
        StandardGSYVideoPlayer::class.java.getDeclaredField("url").apply { isAccessible = true }
            .get(activity.findViewById(R.id.videoPlayer)) as String?

    @Test
    fun chooseAVideoThenClose() {
        logIn(tchChannel = 1)
        val noVideo = open("hkp://base/hk/study/recordVideo", hashMapOf("title" to "课程回放"), RecordedVideoActivity::class.java)
        assertTrue("no videos: the screen closes", noVideo.isFinishing)
        assertEquals("暂无课后录屏", toast())

        // Opened for lesson 50022 from the popup, the screen lists two videos and loads the first
        // before any choice is made.
        val activity = fromPopup(50022L, "课程回放", RecordedVideoActivity::class.java)
        assertEquals("课程回放", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        val choices = activity.findViewById<RadioGroup>(R.id.rgSelect)
        assertEquals("视频:1|视频:2", text(choices))
        assertEquals(backend.url() + "video/22-1.mp4", playing(activity))
        (choices.getChildAt(1) as RadioButton).performClick()
        assertEquals(backend.url() + "video/22-2.mp4", playing(activity))
        // ShadowMediaPlayer needs media info for a data source before it can prepare; each source
        // here gets a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(1000, 0) }
        find(activity.findViewById(R.id.videoPlayer), "播放")!!.performClick() // the player's start control
        waitUntil("the replay to play") { GSYVideoManager.instance().isPlaying }

        activity.findViewById<android.view.View>(R.id.ivBack).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun videoUrlsAreEncoded() {
        logIn(tchChannel = 1)
        val urls = arrayListOf(backend.url() + "video/a b#1.mp4", backend.url() + "video/c d.mp4")
        val activity = open("hkp://base/hk/study/recordVideo", hashMapOf("title" to "课程回放", "videoUrl" to urls), RecordedVideoActivity::class.java)
        // A space becomes %20 and # becomes %23; left raw, the # would cut the path off as a
        // fragment.
        assertEquals(backend.url() + "video/a%20b%231.mp4", playing(activity))
        (activity.findViewById<RadioGroup>(R.id.rgSelect).getChildAt(1) as RadioButton).performClick()
        assertEquals(backend.url() + "video/c%20d.mp4", playing(activity))
    }
}
