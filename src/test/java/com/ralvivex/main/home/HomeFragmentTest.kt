/*
 * Each test logs in through HomeTest.openHome, then waits with waitUntil for the home page's
 * asynchronous loads. Only then does it check what the page shows or what a tap starts. Rows of
 * the lesson list are read only after the list is measured and laid out by hand.
 */
package com.ralvivex.main.home

import android.app.Activity
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.jalmetro.common.utils.Preference
import com.ralvivex.main.R
import com.ralvivex.main.view.Banner
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HomeFragmentTest : HomeTest() {
    /**
     * An empty activity for the update route, so the started intent can be matched by its class
     * name.
     */
    class UpdateScreen : Activity()

    /** A text of the lesson card, once the list has laid out its row. */
    private fun lessonRow(home: Activity, id: Int): String? {
        val rows = home.findViewById<RecyclerView>(R.id.rv_home_lesson)
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 1000)
        return rows.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<android.widget.TextView>(id)?.text?.toString()
    }

    @Test
    fun homeShowsTheStudentAndOpensWhatItsShortcutsName() {
        val home = openHome()
        waitUntil("Tom's header") { home.findViewById<android.view.View>(R.id.nickname138).text(R.id.nickname138) == "Tom" }
        waitUntil("the latest lesson") { lessonRow(home, R.id.tv_lesson) == "Level 1" }
        // Two banner entries are expected once home has loaded.
        assertEquals(2, home.findViewById<Banner>(R.id.banner).adapter!!.count)
        assertEquals("精品绘本", home.findViewById<android.view.View>(R.id.tv_pic_book).text(R.id.tv_pic_book))

        // The picture-book shortcut switches the pager to its third page, index 2, instead of
        // starting an activity.
        home.findViewById<android.view.View>(R.id.tv_pic_book).performClick()
        idle()
        assertEquals(2, home.mViewPager.currentItem)

        pass(1000)
        // The share shortcut starts an hkp deep link whose title and href query parameters carry
        // the share page, with the student's id as inviter.
        home.findViewById<android.view.View>(R.id.tv_share).performClick()
        val share = nextStartedActivity()
        assertEquals("hkp", share.data!!.scheme)
        assertEquals("分享有礼", share.data!!.getQueryParameter("title"))
        assertEquals("https://h5.app.example/share?inviter=10001", share.data!!.getQueryParameter("href"))

        // A tap on the member badge without a network is refused.
        goOffline()
        // With no active network the badge tap is answered by the no-network toast.
        home.findViewById<SimpleDraweeView>(R.id.vip_icon141).performClick()
        assertEquals("当前无网络连接！", toast())
    }

    @Test
    fun pullToRefreshShowsTheMemberBadge() {
        val home = openHome()
        waitUntil("Tom's header") { home.findViewById<android.view.View>(R.id.nickname138).text(R.id.nickname138) == "Tom" }
        // A pull refresh reloads member info; the stored phone changing to the account's phone
        // shows that the reply has arrived.
        pullToRefresh(home.findViewById(R.id.smartRefreshLayout138))
        waitUntil("the member info") { Preference.getInstance().phone == "13800000000" }
        // createdFromResId names the resource that the badge drawable was built from.
        val badge = shadowOf(home.findViewById<SimpleDraweeView>(R.id.vip_icon141).drawable).createdFromResId
        assertEquals(R.drawable.vip_icon, badge)
    }

    @Test
    fun aLoginFromAnotherDeviceSendsHomeBackToLogin() {
        val home = openHome("13900000000", "xyz789")
        // Keeps the first token, logs the same account in again, then restores the older token so
        // the next request carries the superseded one.
        val token = com.jalmetro.common.utils.AppSettings.token
        login("13900000000", "xyz789") // the same account logs in elsewhere
        com.jalmetro.common.utils.AppSettings.token = token
        pullToRefresh(home.findViewById(R.id.smartRefreshLayout138))
        // The refresh reply leads to the dialog, whose text is matched exactly.
        waitUntil("the dialog") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals("您的账号在其他设备登录，请重新登录", dialog.findViewById<android.widget.TextView>(R.id.content155).text.toString())
        // Confirming starts the login screen and finishes home.
        dialog.findViewById<android.view.View>(R.id.yes155).performClick()
        assertEquals(com.evtaza.hkclass.ui.login.HKLoginActivity::class.java.name, nextStartedActivity().component!!.className)
        assertTrue(home.isFinishing)
    }

    @Test
    fun aNewStudentSeesTheEmptyLessonCardAndIsOfferedTheUpdate() {
        routeTo("/bear/update", UpdateScreen::class.java)
        // With no password, login goes by SMS code and registers a new phone, so this student has
        // no lessons.
        val home = openHome("13700000000", null)
        // The update screen is the first activity started after home opens.
        val update = nextStartedActivity()
        assertEquals(UpdateScreen::class.java.name, update.component!!.className)
        // The first row reports view type 1 once the list holds its empty card, whose text is then
        // read from tv_empty.
        waitUntil("the empty card") { home.findViewById<RecyclerView>(R.id.rv_home_lesson).adapter!!.getItemViewType(0) == 1 }
        assertTrue(lessonRow(home, R.id.tv_empty)!!.startsWith("近期都没有课程安排哦！"))
    }
}
