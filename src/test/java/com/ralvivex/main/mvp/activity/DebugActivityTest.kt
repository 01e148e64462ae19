/*
 * Opens DebugActivity as a logged-in user and waits for its single config request. It then taps
 * the switch three times, checking the title text and colour against DebugControl after the taps.
 * The title is red while off and green while on. A pause-resume cycle then shows that the state
 * survives pausing.
 */
package com.ralvivex.main.mvp.activity

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.jalmetro.common.control.DebugControl
import com.ralvivex.main.LoggedInTest
import com.ralvivex.main.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class DebugActivityTest : LoggedInTest() {
    @Test
    fun fetchesConfigAndTurnsTheDebugSwitch() {
        logIn()
        val controller = Robolectric.buildActivity(DebugActivity::class.java).setup()
        val activity = controller.get()
        waitUntil("the config request") { backend.received("GET /app/api/main/debug/config").size == 1 }
        val title = activity.findViewById<TextView>(R.id.title1001)
        val switch = activity.findViewById<TextView>(R.id.menu1001)
        assertEquals("调试总开关", switch.text.toString())
        assertEquals("调试已关闭", title.text.toString())
        assertEquals(Color.RED, title.currentTextColor)

        switch.performClick()
        assertEquals("调试开启中", title.text.toString())
        assertEquals(Color.GREEN, title.currentTextColor)
        // Tapped once too often: the switch goes off again, and on with the next tap.
        switch.performClick()
        assertFalse(DebugControl.isDebugOpen())
        switch.performClick()
        assertTrue(DebugControl.isDebugOpen())

        // The third tap left debugging on, so the title must still show the on text after a pause
        // and resume.
        controller.pause().resume()
        assertEquals("调试开启中", title.text.toString())
        activity.findViewById<View>(R.id.back1001).performClick()
        assertTrue(activity.isFinishing)
    }
}
