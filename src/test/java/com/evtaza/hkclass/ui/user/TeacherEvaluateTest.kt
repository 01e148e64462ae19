/*
 * Checks the teacher evaluation screen, which picks its fragment from the evaluation the backend
 * returns for a lesson. The choices are experience or regular, in either the older or the newer
 * layout, or a stage summary, which takes precedence over the version. The evaluate helper opens a
 * lesson from the course popup and waits for both a placed fragment and a filled teacher name, so
 * the later assertions read loaded data. Other checks follow the board image into
 * LookImageActivity and recreate the screen.
 */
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
import java.net.URL
import javax.imageio.ImageIO

/** The teacher's evaluation of a finished lesson, opened from the course actions popup. */
class TeacherEvaluateTest : UserPageTest() {
    /**
     * The fragment now placed in fl_container, or null before the evaluation has arrived.
     */
    private fun TeacherEvaluateActivity.shown() = supportFragmentManager.findFragmentById(R.id.fl_container)

    private fun evaluate(bookLessonId: Long): TeacherEvaluateActivity {
        val activity = fromPopup(bookLessonId, "外教点评", TeacherEvaluateActivity::class.java)
        // The wait covers two asynchronous steps, fragment placement and the name text; idle then
        // runs anything they posted.
        waitUntil("the evaluation") { activity.shown() != null && activity.findViewById<TextView>(R.id.tvTeacherName).text.isNotEmpty() }
        idle()
        return activity
    }

    @Test
    fun regularLessonEvaluationAndItsImage() {
        logIn(tchChannel = 1)
        val activity = evaluate(50022L)
        assertEquals("Anna", activity.findViewById<TextView>(R.id.tvTeacherName).text.toString())
        // The four rating bars in id order, compared as floats.
        val stars = listOf(R.id.stars_0, R.id.stars_1, R.id.stars_2, R.id.stars_3).map { activity.findViewById<RatingBar>(it).rating }
        assertEquals(listOf(5f, 4f, 3f, 5f), stars)
        assertEquals("词汇：apple,pear", activity.findViewById<TextView>(R.id.tv_part21).text.toString())
        assertEquals("课堂表现：专注", activity.findViewById<TextView>(R.id.tv_part30).text.toString())
        assertEquals("老师寄语：继续加油", activity.findViewById<TextView>(R.id.tv_part31).text.toString())

        activity.findViewById<View>(R.id.tv_part31).performClick() // not the image: nothing opens
        activity.findViewById<View>(R.id.iv_part32).performClick()
        val image = nextStartedActivity()
        assertEquals(LookImageActivity::class.java.name, image.component!!.className)
        // The picture url arrives as the pic field of the JSON string extra params.
        val picture = JsonParser.parseString(image.getStringExtra("params")).asJsonObject["pic"].asString
        assertEquals(backend.url() + "img/board50022.png", picture)
        // ImageIO.read returns null for bytes it cannot decode, so this checks that the url serves
        // a real image.
        assertNotNull(ImageIO.read(URL(picture)))
        // Robolectric only records the start, so the test builds the activity itself; idle lets
        // the image load into the PhotoView.
        val look = Robolectric.buildActivity(LookImageActivity::class.java, image).setup().get()
        idle()
        assertNotNull(look.findViewById<PhotoView>(R.id.iv_look).drawable)
        look.findViewById<View>(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick()
        assertTrue(look.isFinishing)
    }

    @Test
    fun fragmentFollowsLessonTypeAndVersion() {
        logIn(tchChannel = 1)
        // Lessons 50016 to 50019 each cover one branch of the fragment choice.
        assertTrue(evaluate(50016L).shown() is ExperienceClassFragment)
        val trial = evaluate(50017L)
        assertTrue(trial.shown() is ExperienceClassFragment2)
        assertEquals("优势：开口多；建议：词汇少", trial.findViewById<TextView>(R.id.tv_part2).text.toString())
        assertTrue(evaluate(50018L).shown() is RegularClassFragment)
        val stage = evaluate(50019L) // a stage summary comes before the version
        assertTrue(stage.shown() is StageFragment2)
        assertEquals("Tom 已完成 12 节常规课", stage.findViewById<TextView>(R.id.tv_stage_tips).text.toString())
    }

    @Test
    fun recreatedScreenKeepsItsEvaluation() {
        logIn(tchChannel = 1)
        // A new controller is built from the first screen's intent so that recreate can be called
        // on it.
        val screen = Robolectric.buildActivity(TeacherEvaluateActivity::class.java, evaluate(50017L).intent).setup()
        waitUntil("the evaluation") { screen.get().shown() != null }
        val asked = backend.received("POST /app/api/homework/lesson/teacher/comment/query").size
        screen.recreate() // e.g. rotated: the fragment is restored, then the evaluation arrives again
        waitUntil("the evaluation asked again") { backend.received("POST /app/api/homework/lesson/teacher/comment/query").size > asked }
        // The sleep gives the fresh response time to arrive before idle runs its callback on the
        // main looper; the restored fragment must still be ExperienceClassFragment2 afterwards.
        Thread.sleep(300)
        idle()
        assertTrue(screen.get().shown() is ExperienceClassFragment2)
    }
}
