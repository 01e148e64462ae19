/*
 * Drives GroupSearchActivity through keyword search, paging and joining. Text is typed into the
 * box and submitted with the IME search action. The request body shows whether the text went out
 * as a keyword or as a group id. The io scheduler is swapped for a single thread before each test
 * and reset after it, so replies land in the order the searches were sent. Tapping a row's join
 * button or the row itself starts one of three routed screens, chosen by the group's state, with
 * the group id as an extra.
 */
package com.ralvivex.main.mvp.activity

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ralvivex.main.LoggedInTest
import com.ralvivex.main.R
import com.ralvivex.main.view.MySmartRefreshLayout
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class GroupSearchActivityTest : LoggedInTest() {
    class Talk : Activity()
    class AskToJoin : Activity()
    class NotJoined : Activity()

    /**
     * A getter, so each read returns the search requests received up to that moment.
     */
    private val searches get() = backend.received("POST /app/api/main/group/search")

    /**
     * A missing groupId gives null, and null == false is false; a JSON null also counts as no id.
     */
    private fun com.google.gson.JsonObject.hasId() = get("groupId")?.isJsonNull == false

    /** Searches answer one at a time, in the order sent: a late reply to an earlier search would replace a later one's list. */
    @Before
    fun oneRequestAtATime() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.single() }

    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    @Test
    fun searchesByNameOrIdPagesAndJoinsAsTheGroupAllows() {
        routeTo("/bear/group/talk", Talk::class.java)
        routeTo("/bear/group/askForJoin", AskToJoin::class.java)
        routeTo("/bear/group/noJoined", NotJoined::class.java)
        logIn()
        val activity = Robolectric.buildActivity(GroupSearchActivity::class.java).setup().get()
        val box = activity.findViewById<EditText>(R.id.et_search121)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_search130)
        fun search(text: String) {
            box.setText(text)
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }

        // Five digits are no group id: they are looked for in the names, and nothing is found.
        search("12345")
        waitUntil("the first search") { searches.size == 1 }
        assertEquals("12345", searches[0].get("keyword").asString)
        assertFalse(searches[0].hasId())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rl_search_clear121).visibility)
        search("13800000000") // too long for a group id: a name too
        waitUntil("the long number") { searches.size == 2 }
        assertEquals("13800000000", searches[1].get("keyword").asString)

        search("英语")
        waitUntil("the first page") { activity.adapter!!.data.size == 10 }
        // The main looper is idled for two seconds after autoLoadMore so that delayed work it
        // posted can run.
        activity.findViewById<MySmartRefreshLayout>(R.id.smartRefreshLayout130).autoLoadMore()
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(2))
        waitUntil("the second page") { activity.adapter!!.data.size == 12 }
        // 10 rows from page 1 plus 2 from page 2 give 12, and the last request asked for pageNum
        // 2.
        assertEquals(2, searches.last().get("pageNum").asInt)

        // Lays out the list, clicks the view in the given row, and returns the started screen's
        // name after the last $ plus its groupId extra, for example Talk:100001.
        fun tap(position: Int, id: Int): String {
            list.measure(0, 0); list.layout(0, 0, 480, 2000)
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
            val next = nextStartedActivity()
            return next.component!!.className.substringAfterLast('$') + ":" + next.getStringExtra("groupId")
        }
        assertEquals("Talk:100001", tap(0, R.id.join130)) // already a member
        assertEquals("AskToJoin:100002", tap(1, R.id.join130))
        assertEquals("NotJoined:100002", tap(1, R.id.item_group130))
        assertEquals("Talk:100003", tap(2, R.id.join130)) // anyone may join: joined first
        assertEquals("100003", backend.received("POST /app/api/main/group/join")[0].get("groupId").asString)

        search("200001")
        // Six digits are sent as groupId, unlike the five-digit and eleven-digit searches earlier,
        // which went out as keywords.
        waitUntil("the search by id") { searches.last().hasId() }
        assertEquals(200001, searches.last().get("groupId").asInt)
        waitUntil("the group") { activity.adapter!!.data.size == 1 }
        assertEquals("自然拼读群", activity.adapter!!.data[0].groupName())
    }
}
