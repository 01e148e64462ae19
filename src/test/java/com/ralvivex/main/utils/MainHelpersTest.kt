/*
 * Calls the helpers directly with no screen. The PictureUrl and formatter checks run at once. The
 * timer check waits on real time: about a second for the task to run, then another 1.5 seconds to
 * show it does not run again.
 */
package com.ralvivex.main.utils

import com.evtaza.hkclass.AppTest
import com.ralvivex.main.http.HttpControl
import com.ralvivex.main.utils.timer.TaskScheduler
import com.ralvivex.main.utils.timer.TimedTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CopyOnWriteArrayList

/** The main module's helpers: picture addresses, chart labels and the timer. */
class MainHelpersTest : AppTest() {
    @Test
    fun pictureUrlsGetTheHostAndQualityOnlyWhereTheyLackThem() {
        val host = HttpControl.PICTURE_URL
        // Null, an address ending in (null), and a two-character path all give an empty string.
        assertEquals("", PictureUrl(null).getPictureUrl(80))
        assertEquals("", PictureUrl("https://cdn.example/(null)").getPictureUrl(80))
        assertEquals("", PictureUrl("ab").getPictureUrl(80))
        // A relative path gets the picture host and a quality suffix, a host address gets only the
        // suffix, and one that already has a query is kept as it is, as is an address on another
        // host.
        assertEquals("${host}b/1.png?imageMogr2/quality/80", PictureUrl("b/1.png").getPictureUrl(80))
        assertEquals("${host}b/1.png?imageMogr2/quality/60", PictureUrl("${host}b/1.png").getPictureUrl(60))
        assertEquals("${host}b/1.png?imageView2/1", PictureUrl("${host}b/1.png?imageView2/1").getPictureUrl(60))
        assertEquals("https://other.example/1.png", PictureUrl("https://other.example/1.png").getPictureUrl(60))
    }

    @Test
    fun chartLabelsOfBothKindsComeFromFormat() {
        val percent = object : FloatValueFormatter() {
            override fun format(value: Float) = "${(value * 100).toInt()}%"
        }
        assertEquals("25%", percent.getFormattedValue(0.25f, null, 0, null))
        assertEquals("50%", percent.getFormattedValue(0.5f, null))
        // Without an override, format gives the plain number text.
        assertEquals("0.5", object : FloatValueFormatter() {}.getFormattedValue(0.5f, null))
    }

    @Test
    fun timedTaskRunsOnceWithItsLatestCallback() {
        val ran = CopyOnWriteArrayList<String>()
        val scheduler = TaskScheduler.getInstance()
        // The first request uses a delay of 1 and the key story.
        val task = scheduler.obtainTask(1, "story", TimedTask.TaskCallback { ran += "first:$it" })
        // Asked again for the same key: the same task, with the new callback and its first delay.
        assertSame(task, scheduler.obtainTask(60, "story", TimedTask.TaskCallback { ran += "second:$it" }))
        waitUntil("the task") { ran.isNotEmpty() }
        // Sleeps past the first run so that a second run would show up in the list.
        Thread.sleep(1500)
        assertEquals(listOf("second:story"), ran)
        // Once the task has run, the same key gives a new task.
        assertTrue(scheduler.obtainTask(60, "story", null) !== task)
    }
}
