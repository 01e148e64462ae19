/*
 * Checks the newer course detail screen, opened the way the app routes to it through
 * RouteNavigator. The first test waits for the screen's three sections to load their progress. It
 * taps a module and reads the JSON params passed to the pass screen. It then posts a result to the
 * backend directly, as if the pass had been played, and returns to see the progress reloaded. The
 * second test hands the same activity a new intent and expects its title to switch lessons.
 */
package com.evtaza.hkclass.ui.study

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import com.evtaza.hkclass.R
import com.google.gson.JsonParser
import com.jalmetro.common.route.RouteNavigator
import com.qmuiteam.qmui.widget.QMUITopBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class CourseDetailNewActivityTest : StudyTest() {

    @Test
    fun modulesShowProgressAndOpenTheirPass() {
        RouteNavigator.navigateCourseDetail("50001", "PREVIEW") // as the course actions popup does
        val detail = open(CourseDetailNewActivity::class.java)
        val sections = detail.findViewById<LinearLayout>(R.id.ll_parent)
        // Waits until three sections are present before reading their texts.
        waitUntil("the modules") { sections.childCount == 3 }
        assertTrue(texts(sections).containsAll(listOf("单词量:0/2", "句子量:0/1", "掌握情况:0%")))

        // Child 1 is the second section; its left image opens the word-reading pass.
        val readWord = sections.getChildAt(1).findViewById<View>(R.id.iv_bg_left)
        readWord.performClick()
        readWord.performClick() // a second tap at once opens no second pass
        val pass = nextStartedActivity()
        // The 300 ms sleep and the idle let any delayed second start surface before the queue is
        // checked for being empty.
        Thread.sleep(300)
        idle()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
        val params = JsonParser.parseString(pass.getStringExtra("params")).asJsonObject
        assertEquals("50001", params["bookLessonId"].asString)
        assertEquals("READ_WORD", params["category"].asString)
        assertEquals(0, params["currentIndex"].asInt)
        assertEquals(6, params["moduleList"].asJsonArray.size()) // both sections below the warm-up, the goal included

        // Submits two mastered word results, scoring 90 and 70, straight to the server, in place
        // of playing the pass.
        post("/app/api/student/pass/submit", """{"bookLessonId":"50001","category":"READ_WORD","part":"PREVIEW","usedTime":30,
            "resultList":[{"audio":"a.wav","errorCount":0,"masteredDegree":"MASTERED","rightCount":0,"score":90,"subjectId":101,"subjectType":"READ_WORD","video":""},
            {"audio":"b.wav","errorCount":0,"masteredDegree":"MASTERED","rightCount":0,"score":70,"subjectId":102,"subjectType":"READ_WORD","video":""}]}""")
        // A cancelled result still makes the screen reload its progress.
        shadowOf(detail).receiveResult(pass, Activity.RESULT_CANCELED, null)
        waitUntil("the progress") { texts(sections).contains("单词量:2/2") }
        // Mastery is shown as the average score: (90 + 70) / 2 = 80.
        assertTrue(texts(sections).contains("掌握情况:80分"))
    }

    @Test
    fun aNewIntentShowsItsLesson() {
        RouteNavigator.navigateCourseDetail("50001", "PREVIEW")
        // The controller is kept so that the same activity can receive a second intent.
        val detail = Robolectric.buildActivity(CourseDetailNewActivity::class.java, nextStartedActivity()).setup()
        val title = detail.get().findViewById<QMUITopBar>(R.id.topbar)
        waitUntil("the first lesson") { title.title == "Unit 1 Lesson" }
        RouteNavigator.navigateCourseDetail("50002", "PREVIEW")
        detail.newIntent(nextStartedActivity()) // the screen is reused for another lesson
        waitUntil("the second lesson") { title.title == "Unit 2 Lesson" }
    }
}
