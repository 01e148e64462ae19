package com.evtaza.hkclass.ui.user

import android.widget.TextView
import com.evtaza.hkclass.R
import com.evtaza.hkclass.ui.user.teacher.TeacherHomepageActivity
import com.google.android.flexbox.FlexboxLayout
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.URL

/** A teacher's page, opened by its route with the teacher's id (a number, as the lesson data holds it: lesson 50022's teacher). */
class TeacherHomepageTest : UserPageTest() {
    @Test
    fun teacherDataAndIntroVideo() {
        logIn(tchChannel = 1)
        val activity = open("hkp://base/hk/teacher/homepage", hashMapOf("teacherId" to 702), TeacherHomepageActivity::class.java)
        val name = activity.findViewById<TextView>(R.id.tv_name)
        waitUntil("the teacher") { name.text.isNotEmpty() }
        assertEquals("Anna", name.text.toString())
        assertEquals("TESOL", activity.findViewById<TextView>(R.id.tv_cert).text.toString())
        assertEquals("Ten years of teaching children.", activity.findViewById<TextView>(R.id.tv_introduce).text.toString())
        assertEquals("耐心|发音标准", text(activity.findViewById<FlexboxLayout>(R.id.fbl)))
        val video = StandardGSYVideoPlayer::class.java.getDeclaredField("url").apply { isAccessible = true }
        val link = video.get(activity.findViewById(R.id.qqvp)) as String
        assertTrue(String(URL(link).readBytes()).startsWith("STANDIN-VIDEO")) // a video that the stand-in serves
    }
}
