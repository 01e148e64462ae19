package com.ralvivex.main.utils

import com.evtaza.hkclass.AppTest
import com.ralvivex.main.http.HttpControl
import com.ralvivex.main.utils.timer.TaskScheduler
import com.ralvivex.main.utils.timer.TimedTask
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** The main module's helpers: picture addresses, chart labels, downloads and the timer. */
class MainHelpersTest : AppTest() {
    @Test
    fun pictureUrlsGetTheHostAndQualityOnlyWhereTheyLackThem() {
        val host = HttpControl.PICTURE_URL
        assertEquals("", PictureUrl(null).getPictureUrl(80))
        assertEquals("", PictureUrl("https://cdn.example/(null)").getPictureUrl(80))
        assertEquals("", PictureUrl("ab").getPictureUrl(80))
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
        assertEquals("0.5", object : FloatValueFormatter() {}.getFormattedValue(0.5f, null))
    }

    private class Listener : Downloader.DownloadListener {
        val progress = CopyOnWriteArrayList<Int>()
        @Volatile var path: String? = null
        @Volatile var failed = false
        override fun onDownloadFailed() { failed = true }
        override fun onDownloading(progress: Int) { this.progress += progress }
        override fun onDownloadSuccess(path: String) { this.path = path }
    }

    @Test
    fun downloadsKeepTheFileOrReportFailure() {
        val bytes = ByteArray(5000) { it.toByte() }
        val url = backend.url() + "files/story/page1.mp3"
        OkHttpClient().newCall(Request.Builder().url(url).put(RequestBody.create(MediaType.parse("audio/mpeg"), bytes)).build()).execute().close()
        val downloader = Downloader(RuntimeEnvironment.getApplication())
        val done = Listener()
        downloader.download(url, "audio/page1.mp3", done)
        waitUntil("the download") { done.path != null || done.failed }
        assertEquals(File(downloader.getDirPath(url), "page1.mp3").path, done.path)
        assertArrayEquals(bytes, File(done.path!!).readBytes())
        assertEquals(100, done.progress.last())

        val refused = Listener()
        downloader.download("http://127.0.0.1:1/none.mp3", "none.mp3", refused)
        waitUntil("the failure") { refused.failed }
        assertEquals(null, refused.path)
    }

    @Test
    fun timedTaskRunsOnceWithItsLatestCallback() {
        val ran = CopyOnWriteArrayList<String>()
        val scheduler = TaskScheduler.getInstance()
        val task = scheduler.obtainTask(1, "story", TimedTask.TaskCallback { ran += "first:$it" })
        // Asked again for the same key: the same task, with the new callback and its first delay.
        assertSame(task, scheduler.obtainTask(60, "story", TimedTask.TaskCallback { ran += "second:$it" }))
        waitUntil("the task") { ran.isNotEmpty() }
        Thread.sleep(1500)
        assertEquals(listOf("second:story"), ran)
        assertTrue(scheduler.obtainTask(60, "story", null) !== task)
    }
}
