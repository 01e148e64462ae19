/*
 * Checks the older study screens: the course detail and its pass list, the paged course list, and
 * the courseware viewer. Each screen is reached through its ARouter route with a params map, then
 * built with open. The RecyclerView helpers lay the list out at phone size before rows are read or
 * tapped. Taps are checked through the JSON params of the next started activity. Network state and
 * toasts show the offline and failure cases.
 */
package com.evtaza.hkclass.ui.study

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.evtaza.hkclass.R
import com.github.barteksc.pdfviewer.PDFView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.jalmetro.common.entry.CourseDetailEntity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The older course screens: the course detail with its pass list, the course list, and the courseware. */
class CourseScreensTest : StudyTest() {

    /**
     * A RecyclerView creates its view holders only after measure and layout. Without this,
     * findViewHolderForAdapterPosition returns null and tapRow fails.
     */
    private fun RecyclerView.show() {
        measure(0, 0)
        layout(0, 0, 1080, 1920)
    }

    private fun RecyclerView.tapRow(row: Int) {
        show()
        // !! fails the test if the row is not within the 1080 x 1920 layout.
        findViewHolderForAdapterPosition(row)!!.itemView.performClick()
    }

    @Test
    fun courseDetailListsItsPasses() {
        ARouter.getInstance().build("/hk/study/courseDetail").withObject("params", hashMapOf("bookLessonId" to "50003", "part" to "PREVIEW")).navigation()
        val detail = open(CourseDetailActivity::class.java)
        val passes = detail.findViewById<RecyclerView>(R.id.rvPass)
        // The adapter may not be set yet while loading, so a null adapter counts as 0 rows.
        waitUntil("the passes") { (passes.adapter?.itemCount ?: 0) == 8 }
        passes.show()
        assertTrue(texts(detail.window.decorView).containsAll(listOf("Unit 3 Lesson", "PREVIEW", "单词跟读")))
        // A time given without its hours shows its date.
        val dateOnly = Gson().fromJson("""{"startTime":"2027-01-03","endTime":"2027-01-04"}""", CourseDetailEntity::class.java)
        // Dashes in the dates become dots, and the two dates are joined after the "课程时间：" prefix.
        assertEquals("课程时间：2027.01.03 - 2027.01.04", dateOnly.courseTime)

        passes.tapRow(3) // 句子跟读
        val params = JsonParser.parseString(nextStartedActivity().getStringExtra("params")).asJsonObject
        assertEquals("READ_SENTENCE", params["category"].asString)
        // The index of the tapped row is passed on as currentIndex.
        assertEquals(3, params["currentIndex"].asInt)
    }

    @Test
    fun courseListOpensALessonWhenOnline() {
        ARouter.getInstance().build("/hk/study/course-list").withObject("params", hashMapOf("part" to "REVIEW")).navigation()
        val list = open(CourseListActivity::class.java)
        pullToRefresh(list.findViewById(R.id.srl_layout)) // one page of finished lessons
        val rows = list.findViewById<RecyclerView>(R.id.rvCourseList)
        waitUntil("the lessons") { rows.adapter!!.itemCount == 7 }

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The network in use is saved, so it can be put back after the offline check.
        val online = manager.activeNetworkInfo
        val network = shadowOf(manager)
        // No active network counts as offline for the tap below.
        network.setActiveNetworkInfo(null)
        rows.tapRow(0) // offline: the lesson does not open
        assertEquals("当前无网络连接！", toast())
        network.setActiveNetworkInfo(online)
        rows.tapRow(0)
        val params = JsonParser.parseString(nextStartedActivity().getStringExtra("params")).asJsonObject
        assertEquals("50022", params["bookLessonId"].asString) // the latest finished lesson comes first
        assertEquals("REVIEW", params["part"].asString)

        // The twelve upcoming lessons come ten to a page.
        ARouter.getInstance().build("/hk/study/course-list").withObject("params", hashMapOf("part" to "PREVIEW")).navigation()
        val upcoming = open(CourseListActivity::class.java)
        val layout = upcoming.findViewById<SmartRefreshLayout>(R.id.srl_layout)
        pullToRefresh(layout)
        // The load-more pull is made only once refreshing has ended and the first page holds 10
        // lessons.
        waitUntil("the first page") { pass(100); upcoming.adapter.itemCount == 10 && layout.state == RefreshState.None }
        pullToLoadMore(layout)
        // The second page adds the remaining 2 lessons: 10 + 2 = 12.
        waitUntil("the second page") { upcoming.adapter.itemCount == 12 }
    }

    @Test
    fun coursewareShowsTheDocumentOrSaysItFailed() {
        val viewer = fromPopup(50008L, "查看课件", CourseWareDetailActivity::class.java)
        // The cast fails the test if the latest dialog is not the loading ProgressDialog.
        val loading = ShadowDialog.getLatestDialog() as ProgressDialog
        waitUntil("the document") { !loading.isShowing }
        // The downloaded document is expected to have one page.
        assertEquals(1, viewer.findViewById<PDFView>(R.id.vPdfView).pageCount)

        // the page instead of its document
        ARouter.getInstance().build("/hk/study/courseware")
            .withObject("params", hashMapOf("courseWareUrl" to backend.url() + "study/media/point-reading.html")).navigation()
        val wrong = open(CourseWareDetailActivity::class.java)
        waitUntil("the failure") { toast() == "课件加载失败！" }
        // Even on failure, the loading dialog must be closed.
        assertFalse((ShadowDialog.getLatestDialog() as ProgressDialog).isShowing)
        assertEquals(0, wrong.findViewById<PDFView>(R.id.vPdfView).pageCount)

        // The failure toast has the same text as before, so a new toast is detected by the toast
        // count rather than by its text.
        val shown = ShadowToast.shownToastCount()
        ARouter.getInstance().build("/hk/study/courseware").withObject("params", hashMapOf("courseWareUrl" to "")).navigation()
        open(CourseWareDetailActivity::class.java) // a lesson without courseware
        waitUntil("the failure told") { ShadowToast.shownToastCount() > shown }
        assertEquals("课件加载失败！", toast())
    }
}
