package com.evtaza.hkclass.ui.user

import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.evtaza.hkclass.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The lesson's recorded videos, opened with the params that the course actions popup sends. */
class RecordedVideoTest : UserPageTest() {
    private fun playing(activity: RecordedVideoActivity): String? =
        StandardGSYVideoPlayer::class.java.getDeclaredField("url").apply { isAccessible = true }
            .get(activity.findViewById(R.id.videoPlayer)) as String?

    @Test
    fun chooseAVideoThenClose() {
        logIn(tchChannel = 1)
        val noVideo = open("hkp://base/hk/study/recordVideo", hashMapOf("title" to "课程回放"), RecordedVideoActivity::class.java)
        assertTrue("no videos: the screen closes", noVideo.isFinishing)
        assertEquals("暂无课后录屏", toast())

        val videos = listOf(backend.url() + "video/part1.mp4", backend.url() + "video/part2.mp4")
        val activity = open("hkp://base/hk/study/recordVideo", hashMapOf("videoUrl" to videos, "title" to "课程回放"), RecordedVideoActivity::class.java)
        assertEquals("课程回放", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        val choices = activity.findViewById<RadioGroup>(R.id.rgSelect)
        assertEquals("视频:1|视频:2", text(choices))
        assertEquals(videos[0], playing(activity))
        (choices.getChildAt(1) as RadioButton).performClick()
        assertEquals(videos[1], playing(activity))

        activity.findViewById<android.view.View>(R.id.ivBack).performClick()
        assertTrue(activity.isFinishing)
    }
}
