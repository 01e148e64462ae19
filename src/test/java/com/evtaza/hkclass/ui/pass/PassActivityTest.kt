/*
 * Opens passes (study modules) from CourseDetailNewActivity through RouteNavigator, as a student
 * would, on a device whose media player and microphone are faked. The microphone source sleeps in
 * real time and fills each buffer with silence or a loud square wave, depending on speaking. Tests
 * tap inside the fragment held in fl_pass_controller and wait for asynchronous work. They then
 * check both what the screen shows and what the backend kept, through post, received and file.
 * Some tests host a pass fragment in a bare FragmentActivity to check teardown and URL handling
 * without the course detail.
 */
package com.evtaza.hkclass.ui.pass

import android.Manifest
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.evtaza.hkclass.R
import com.evtaza.hkclass.ui.pass.record.PassVideoRecordFragment
import com.evtaza.hkclass.ui.pass.record.ResourceCheckThread
import com.evtaza.hkclass.ui.pass.record.VideoDownloadCallback
import com.evtaza.hkclass.ui.study.CourseDetailNewActivity
import com.evtaza.hkclass.ui.study.StudyTest
import com.jalmetro.common.route.RouteNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** The passes, opened from the course detail as a student would. */
class PassActivityTest : StudyTest() {
    /** What the microphone hears: silence, or a voice (a loud tone), in real time. */
    @Volatile
    private var speaking = false

    @Before
    fun deviceHasSoundAndMicrophone() {
        // Every media source reports a duration of 300 ms with no preparation delay, so playback
        // ends quickly under the looper's clock.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(300, 0) }
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                // Sleeps one millisecond per 16 samples (a 16 kHz rate); for example, 1600 samples
                // take 100 ms.
                Thread.sleep(size / 16L) // 16 samples a millisecond
                // While speaking, samples alternate +3000 and -3000 (even index positive);
                // otherwise every sample is 0.
                for (i in 0 until size) data[offset + i] = if (speaking) (if (i % 2 == 0) 3000 else -3000).toShort() else 0
                return size
            }
        })
        // Granted up front so that recording and file access never wait on a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** Opens the course detail of [lesson] and taps the module card [card] of section [section]. */
    private fun openPass(lesson: String, section: Int, card: Int): PassActivity {
        // Clears RouteNavigator's one-second guard, so a second openPass in the same test is not
        // dropped.
        passGuardOpen()
        RouteNavigator.navigateCourseDetail(lesson, "PREVIEW")
        val detail = open(CourseDetailNewActivity::class.java)
        val sections = detail.findViewById<LinearLayout>(R.id.ll_parent)
        // The detail has three sections, indexed 0 to 2, and the card id picks a module within the
        // chosen section.
        waitUntil("the modules") { sections.childCount == 3 }
        sections.getChildAt(section).findViewById<View>(card).performClick()
        return open(PassActivity::class.java)
    }

    /**
     * The current pass page; it changes as the pass moves on, for example to PassCompleteFragment.
     * The !! fails the test if the container is empty.
     */
    private fun PassActivity.page() = supportFragmentManager.findFragmentById(R.id.fl_pass_controller)!!

    private fun PassActivity.tap(id: Int) {
        page().requireView().findViewById<View>(id).performClick()
        idle()
    }

    /** Records a take of [ms] milliseconds, voiced or silent, and closes its score; returns the score shown. */
    private fun PassActivity.record(voiced: Boolean, ms: Long): String {
        // Set before the first tap, so every sample of the take hears the same thing.
        speaking = voiced
        tap(R.id.ivRecord)
        // A real-time sleep, because the microphone source itself sleeps: 500 ms is about 8000
        // samples.
        Thread.sleep(ms)
        tap(R.id.ivRecord)
        val fragments = page().childFragmentManager
        // The score dialog is added to the page's child manager under the tag "score", once the
        // take has been scored off the main thread.
        waitUntil("the score") { fragments.findFragmentByTag("score") != null }
        val dialog = fragments.findFragmentByTag("score") as DialogFragment
        waitUntil("the artwork") { dialog.requireView().visibility == View.VISIBLE }
        val score = dialog.requireView().findViewById<TextView>(R.id.tv_score10).text.toString()
        // cancel, not dismiss, so the page reacts as it would to an outside tap.
        dialog.dialog!!.cancel() // a tap beside it
        idle()
        return score
    }

    @Test
    fun readingPassScoresRecordingsAndGoesOnToTheNextModule() {
        val pass = openPass("50002", 1, R.id.iv_bg_left) // 单词跟读
        waitUntil("the subjects") { pass.supportFragmentManager.findFragmentById(R.id.fl_pass_controller) is PassFragment }
        idle()
        assertEquals("单词跟读", (pass.page().requireView().findViewById<TextView>(R.id.tvTitle)).text.toString())

        // Silence scores "0" and a voiced take "100".
        assertEquals("0", pass.record(voiced = false, ms = 400)) // the student said nothing
        assertEquals("100", pass.record(voiced = true, ms = 500))
        pass.tap(R.id.iv_next)
        assertEquals("100", pass.record(voiced = true, ms = 500))
        pass.tap(R.id.btnComplete)
        waitUntil("the result") { pass.page() is PassCompleteFragment }
        idle()
        val done = pass.page().requireView()
        assertEquals("100", done.findViewById<TextView>(R.id.tv_score).text.toString())
        // The test expects the subject count shown to be 2, the two subjects recorded.
        assertEquals("2", done.findViewById<TextView>(R.id.tv_num).text.toString())
        assertEquals("下一个模块：句子跟读", done.findViewById<TextView>(R.id.tvNextPass).text.toString())

        val kept = post("/app/api/student/pass/detail", """{"bookLessonId":"50002","category":"READ_WORD","part":"PREVIEW"}""")
            .getAsJsonObject("data").getAsJsonArray("details")
        // Index 1 is the second subject's take. The last segment of its audio URL names the file
        // that the backend must hold under /example-bucket/.
        val take = kept[1].asJsonObject.getAsJsonObject("learningData")
        assertEquals(100, take["score"].asInt)
        val file = take["audio"].asString.substringAfterLast('/')
        assertNotNull("the recording was uploaded", backend.file("/example-bucket/$file"))

        // ivNextPass leads on to the next module named on the result page.
        pass.tap(R.id.ivNextPass)
        waitUntil("the next module") { pass.page() is PassFragment }
        idle()
        assertEquals("句子跟读", pass.page().requireView().findViewById<TextView>(R.id.tvTitle).text.toString())
        assertTrue(texts(pass.page().requireView()).contains("I like red apples."))
    }

    /** Taps option [option] of the question titled [question]. */
    private fun PassActivity.answer(question: String, option: String) {
        // The question's title view is found by id and text, and its parent is taken as that
        // question's page so that only its own options are searched. first throws if either view
        // is missing.
        val page = views(page().requireView()).first { it.id == R.id.tv_title && (it as TextView).text == question }.parent as View
        views(page).first { it.id == R.id.tv_option && (it as TextView).text == option }.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the answer's feedback
    }

    /** Taps picture [n] of the choice titled [word] once the word has sounded; the answer's feedback sounds. */
    private fun PassActivity.choose(word: String, n: Int) {
        // The first second lets the word sound; n indexes the iv_option views in view order, and
        // the last second lets the feedback play.
        pass(1000)
        val page = views(page().requireView()).first { it.id == R.id.tvContent && (it as TextView).text == word }.parent as View
        views(page).filter { it.id == R.id.iv_option }[n].performClick()
        pass(1000)
    }

    @Test
    fun pictureChoiceSubmitsTheWrongTapsMade() {
        val pass = openPass("50008", 2, R.id.iv_bg_left) // 听音选图
        waitUntil("the pictures") { pass.supportFragmentManager.findFragmentById(R.id.fl_pass_controller) is PassFragment }
        // Picture 0 is wrong, so subject 301 is submitted with errorCount 1, and subject 302,
        // answered right at once, with 0.
        pass.choose("cat", 0) // the dog: wrong, and another try
        pass.choose("cat", 1)
        pass.tap(R.id.iv_next)
        pass.choose("fish", 2)
        pass.tap(R.id.btnComplete)
        waitUntil("the result") { pass.page() is PassCompleteFragment }
        // Reads the most recent submit the backend received, not the first.
        val results = backend.received("POST /app/api/student/pass/submit").last().getAsJsonArray("resultList")
        assertEquals(mapOf(301 to 1, 302 to 0), results.associate { it.asJsonObject["subjectId"].asInt to it.asJsonObject["errorCount"].asInt })
    }

    @Test
    fun unitTestAsksTheMissedQuestionsAgainThenGrades() {
        val pass = openPass("50003", 2, R.id.iv_bg_right) // 单元测试
        waitUntil("the questions") { pass.supportFragmentManager.findFragmentById(R.id.fl_pass_controller) is PassFragment }
        idle()
        pass.answer("Which one is red?", "banana") // wrong: the test goes on
        // Back opens StudyExitDialog, and tvContinue keeps the pass open.
        pass.onBackPressed() // leaving by mistake: the student stays
        idle()
        val exit = pass.page().requireFragmentManager().findFragmentByTag("StudyExitDialog") as DialogFragment
        exit.requireView().findViewById<View>(R.id.tvContinue).performClick()
        idle()
        assertTrue(!pass.isFinishing)
        pass.answer("Which one is yellow?", "banana")
        // progress_second shows while the missed questions are asked again.
        val second = pass.page().requireView().findViewById<ProgressBar>(R.id.progress_second)
        assertEquals(View.VISIBLE, second.visibility) // the missed question again
        pass.answer("Which one is red?", "apple")
        waitUntil("the grade") { pass.page() is PassCompleteFragment }
        idle()
        // Both questions are mastered in the end: grade "A", which the backend keeps as score 100
        // over 2 questions.
        assertEquals("A", pass.page().requireView().findViewById<TextView>(R.id.tv_score).text.toString())

        val kept = post("/app/api/student/lesson/detail", """{"id":"50003","part":"PREVIEW"}""").getAsJsonObject("data")
            .getAsJsonArray("studyModules").map { it.asJsonObject }.first { it["category"].asString == "UNIT_QUESTIONS" }
        assertEquals(100, kept["score"].asInt)
        assertEquals(2, kept["num"].asInt)
    }

    @Test
    fun unitTestQuestionMissedTwiceIsNotMastered() {
        val pass = openPass("50003", 2, R.id.iv_bg_right) // 单元测试
        waitUntil("the questions") { pass.supportFragmentManager.findFragmentById(R.id.fl_pass_controller) is PassFragment }
        idle()
        pass.answer("Which one is red?", "banana")
        pass.answer("Which one is yellow?", "banana")
        // The second miss of the same question leaves it unmastered, giving "D".
        pass.answer("Which one is red?", "banana") // missed again
        waitUntil("the grade") { pass.page() is PassCompleteFragment }
        idle()
        assertEquals("D", pass.page().requireView().findViewById<TextView>(R.id.tv_score).text.toString()) // 1 of 2 mastered
    }

    @Test
    fun passOpenedWithoutItsModulesCloses() {
        // Navigates straight to the pass route with only params, bypassing the course detail.
        ARouter.getInstance().build("/hk/pass/main")
            .withObject("params", hashMapOf("bookLessonId" to "50002", "category" to "READ_WORD", "part" to "PREVIEW")).navigation()
        assertTrue(open(PassActivity::class.java).isFinishing)
    }

    @Test
    fun pagesLeftBeforeTheirWorkEndsCloseCleanly() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Adds the page, runs work while it is attached, removes it, then idles so anything posted
        // afterwards still runs. The test passes if nothing throws.
        fun leave(page: Fragment, work: () -> Unit = {}) {
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
            work()
            host.supportFragmentManager.beginTransaction().remove(page).commitNow()
            idle()
        }
        leave(PassPointReadFragment.newInstance("", "课件点读")) // a module without its page
        // The check of the lesson video answers (unreachable, then found) once the student has left.
        for (url in listOf("http://127.0.0.1:1/", backend.url())) {
            val page = PassVideoRecordFragment()
            leave(page) { Thread(ResourceCheckThread(VideoDownloadCallback(page), url)).apply { start(); join() } }
        }
    }

    @Test
    fun songVideoAddressIsEncodedWhole() {
        val played = mutableListOf<DataSource>()
        // Records every data source the player is given, keeping the 300 ms duration.
        ShadowMediaPlayer.setMediaInfoProvider { source -> played += source; ShadowMediaPlayer.MediaInfo(300, 0) }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dir = backend.url() + "study/media/"
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, PassSingVideoFragment.newInstance(dir + "my song&dance.mp4", "唱歌视频")).commitNow()
        // The space and the ampersand in the file name must become %20 and %26.
        assertEquals(DataSource.toDataSource(host, Uri.parse(dir + "my%20song%26dance.mp4")), played.last())
    }

    private fun PassActivity.quitThroughDialog() {
        // Back opens StudyExitDialog, and tvSure confirms leaving.
        onBackPressed()
        idle()
        val exit = page().requireFragmentManager().findFragmentByTag("StudyExitDialog") as DialogFragment
        exit.requireView().findViewById<View>(R.id.tvSure).performClick()
        idle()
    }

    /**
     * A module counts as done when the lesson detail reports read == 1 for its category.
     */
    private fun moduleDone(lesson: String, category: String) = post("/app/api/student/lesson/detail", """{"id":"$lesson","part":"PREVIEW"}""")
        .getAsJsonObject("data").getAsJsonArray("studyModules").map { it.asJsonObject }
        .first { it["category"].asString == category }["read"].asInt == 1

    @Test
    fun pointReadingCountsOnceAMinuteIsRead() {
        val early = openPass("50004", 0, R.id.iv_label) // 课件点读
        assertTrue(early.page() is PassPointReadFragment)
        // Leaving within the first minute closes the page with no submit.
        early.quitThroughDialog() // before a minute: the page closes and nothing is submitted
        assertTrue(early.isFinishing)
        assertTrue(!moduleDone("50004", "POINT_READING"))

        val pass = openPass("50004", 0, R.id.iv_label)
        val page = pass.page() as PassPointReadFragment
        // Starting at 59 seconds, one more tick reaches the minute, shown as 01:00.
        page.elapsed = 59 // the student has read for most of a minute
        waitUntil("a minute") { page.passed }
        assertEquals("学习时长\n01:00", page.requireView().findViewById<TextView>(R.id.tv_timer).text.toString())
        pass.quitThroughDialog()
        waitUntil("the submit") { pass.isFinishing }
        assertTrue(moduleDone("50004", "POINT_READING"))
    }

    @Test
    fun songVideoCountsOnceWatchedToItsEnd() {
        val pass = openPass("50005", 0, R.id.iv_label_right) // 唱歌视频
        // One second covers the 300 ms video, so it reaches its end and the result is marked
        // submitted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the video plays to its end
        assertTrue((pass.page() as PassSingVideoFragment).resultSubmitted)
        pass.quitThroughDialog()
        waitUntil("the submit") { pass.isFinishing }
        assertTrue(moduleDone("50005", "VIDEO_SONG"))
    }

    @Test
    fun videoRecordPassRecordsJoinsAndUploads() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val pass = openPass("50006", 2, R.id.iv_bg_b_left) // 内容闯关
        waitUntil("the recorder") { pass.supportFragmentManager.findFragmentById(R.id.fl_pass_controller) is com.evtaza.hkclass.ui.pass.record.PassVideoRecordFragment }
        val page = pass.page().requireView()
        // This tap comes before the lesson video has loaded, and the button is expected to ignore
        // it.
        page.findViewById<View>(R.id.btnHorn).performClick() // too early: nothing to record against yet
        waitUntil("the lesson video") { idle(); page.findViewById<View>(R.id.clLoading).visibility == View.GONE }
        assertTrue(page.findViewById<View>(R.id.btnHorn).isEnabled) // the student can record now

        page.findViewById<View>(R.id.btnHorn).performClick() // records along with the lesson video
        idle()
        pass.onBackPressed() // leaving by mistake: the student keeps recording
        idle()
        val exit = pass.page().requireFragmentManager().findFragmentByTag("StudyExitDialog") as DialogFragment
        exit.requireView().findViewById<View>(R.id.tvContinue).performClick()
        idle()
        assertTrue(!pass.isFinishing)
        // Four seconds on the looper clock let the recording run to the video's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)) // the recording ends with the video
        // fl_container appears once the recording and the lesson video have been joined.
        waitUntil("the joined video") { idle(); page.findViewById<View>(R.id.fl_container).visibility == View.VISIBLE }

        page.findViewById<View>(R.id.btn_submit).performClick()
        waitUntil("the submit") { idle(); pass.isFinishing }
        assertTrue(moduleDone("50006", "RECORD_VIDEO"))
    }

    @Test
    fun coursewareShowsItsPagesAndLeavingEarlySubmitsNothing() {
        val pass = openPass("50007", 2, R.id.iv_bg_b_right) // 查看课件
        val page = pass.page() as PassCourseWareFragment
        val pdf = page.requireView().findViewById<com.github.barteksc.pdfviewer.PDFView>(R.id.vPdfView)
        // Waits until both PDF pages are loaded and the progress dialog is hidden.
        waitUntil("the pages") { pdf.pageCount == 2 && page.progressDialog?.isShowing == false }
        // Unlike the point-reading page, back closes this page at once, with no exit dialog and no
        // submit.
        pass.onBackPressed() // before a minute
        idle()
        assertTrue(pass.isFinishing)
        assertTrue(!moduleDone("50007", "VIEW_COURSEWARE"))
    }
}
