/*
 * Checks that only a high enough role may remove group members. Role 100 hides the remove menu,
 * and role 300 shows it with the member count in the title. Each row is a CheckBox: checking one
 * enables the menu and unchecking it disables the menu again. Removing posts the group id with the
 * checked member ids, then the page closes.
 */
package com.ralvivex.main.mvp.activity

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvivex.main.LoggedInTest
import com.ralvivex.main.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

class GroupRemoveMemberActivityTest : LoggedInTest() {
    /**
     * Builds and sets up a new activity for a fixed group with the given role each time it is
     * called.
     */
    private fun open(role: Int) = Robolectric.buildActivity(GroupRemoveMemberActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), GroupRemoveMemberActivity::class.java)
            .putExtra("groupChatId", "200001").putExtra("role", role).putExtra("memberCount", 2)).setup().get()

    @Test
    fun ownerPicksMembersAndRemovesThem() {
        logIn()
        assertEquals(View.GONE, open(100).findViewById<View>(R.id.menu146).visibility) // a plain member may not remove

        val activity = open(300)
        assertEquals("群成员(2)", activity.findViewById<TextView>(R.id.title146).text.toString())
        val remove = activity.findViewById<TextView>(R.id.menu146)
        assertEquals("移除", remove.text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.recycler_member146)
        waitUntil("the members") { list.adapter!!.itemCount == 2 }
        // The list is laid out by hand so that the view holders exist before box looks them up.
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        fun box(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView as CheckBox

        // Picked by mistake and unpicked again: nothing to remove.
        box(0).performClick()
        assertTrue(remove.isEnabled)
        box(0).performClick()
        assertFalse(remove.isEnabled)

        assertEquals("学员10001", box(1).text.toString())
        box(1).performClick()
        remove.performClick()
        waitUntil("the removal") { activity.isFinishing }
        val sent = backend.received("POST /app/api/main/group/members/remove").single()
        assertEquals("200001", sent.get("groupId").asString)
        // Only row 1 stayed checked, so its member id is the single entry sent.
        assertEquals("10001", sent.getAsJsonArray("memberIds").single().asString)
        assertEquals("已移出群聊", ShadowToast.getTextOfLatestToast())
    }
}
