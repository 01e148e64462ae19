package com.evtaza.hkclass.ui.user

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import com.evtaza.hkclass.R
import com.google.gson.JsonParser
import com.luck.picture.lib.photoview.PhotoView
import org.robolectric.Robolectric
import com.evtaza.hkclass.ui.user.teacher.evalute.ExperienceClassFragment
import com.evtaza.hkclass.ui.user.teacher.evalute.RegularClassFragment
import com.evtaza.hkclass.ui.user.teacher.evalute.TeacherEvaluateActivity
import com.evtaza.hkclass.ui.user.teacher.evalute2.ExperienceClassFragment2
import com.evtaza.hkclass.ui.user.teacher.evalute2.LookImageActivity
import com.evtaza.hkclass.ui.user.teacher.evalute2.StageFragment2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The teacher's evaluation of a lesson, opened with the params that the course actions popup sends. */
class TeacherEvaluateTest : UserPageTest() {
    private fun TeacherEvaluateActivity.shown() = supportFragmentManager.findFragmentById(R.id.fl_container)

    private fun evaluate(bookLessonId: Long, feedBackVersion: Int, lsnType: Int): TeacherEvaluateActivity {
        val params = hashMapOf<String, Any>("bookLessonId" to bookLessonId, "teacherId" to 77, "feedBackVersion" to feedBackVersion, "lsnType" to lsnType)
        val activity = open("hkp://base/hk/teacher/evaluate", params, TeacherEvaluateActivity::class.java)
        waitUntil("the evaluation") { activity.shown() != null && activity.findViewById<TextView>(R.id.tvTeacherName).text.isNotEmpty() }
        idle()
        return activity
    }

    @Test
    fun regularLessonEvaluationAndItsImage() {
        logIn(tchChannel = 1)
        val activity = evaluate(9001L, 1, 2)
        assertEquals("Anna", activity.findViewById<TextView>(R.id.tvTeacherName).text.toString())
        val stars = listOf(R.id.stars_0, R.id.stars_1, R.id.stars_2, R.id.stars_3).map { activity.findViewById<RatingBar>(it).rating }
        assertEquals(listOf(5f, 4f, 3f, 5f), stars)
        assertEquals("词汇：apple,pear", activity.findViewById<TextView>(R.id.tv_part21).text.toString())
        assertEquals("课堂表现：专注", activity.findViewById<TextView>(R.id.tv_part30).text.toString())
        assertEquals("老师寄语：继续加油", activity.findViewById<TextView>(R.id.tv_part31).text.toString())

        activity.findViewById<View>(R.id.tv_part31).performClick() // not the image: nothing opens
        activity.findViewById<View>(R.id.iv_part32).performClick()
        val image = nextStartedActivity()
        assertEquals(LookImageActivity::class.java.name, image.component!!.className)
        assertEquals("/img/board9001.png", JsonParser.parseString(image.getStringExtra("params")).asJsonObject["pic"].asString)
        val look = Robolectric.buildActivity(LookImageActivity::class.java, image).setup().get()
        idle()
        assertNotNull(look.findViewById<PhotoView>(R.id.iv_look).drawable)
        look.findViewById<View>(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick()
        assertTrue(look.isFinishing)
    }

    @Test
    fun fragmentFollowsLessonTypeAndVersion() {
        logIn(tchChannel = 1)
        assertTrue(evaluate(9002L, 0, 1).shown() is ExperienceClassFragment)
        val trial = evaluate(9003L, 1, 1)
        assertTrue(trial.shown() is ExperienceClassFragment2)
        assertEquals("优势：开口多；建议：词汇少", trial.findViewById<TextView>(R.id.tv_part2).text.toString())
        assertTrue(evaluate(9004L, 0, 2).shown() is RegularClassFragment)
        val stage = evaluate(9005L, 1, 2) // a stage summary comes before the version
        assertTrue(stage.shown() is StageFragment2)
        assertEquals("Tom 已完成 12 节常规课", stage.findViewById<TextView>(R.id.tv_stage_tips).text.toString())
    }
}
