/*
 * Builds AmusingAskSelectUIView through its chained setters. It then checks the title, the icon's
 * scaled width and which buttons pass taps on to their listeners.
 */
package com.ralvivex.main.view

import android.view.View
import android.widget.TextView
import com.evtaza.hkclass.AppTest
import com.ralvivex.main.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class AmusingAskSelectUIViewTest : AppTest() {
    @Test
    fun showsTheTitleScaledAndHandsOnTheTapsOfTheButtonsItShows() {
        val context = RuntimeEnvironment.getApplication()
        val taps = mutableListOf<String>()
        val view = AmusingAskSelectUIView(context).setTitle("Animals")
            .setStartButtonListener { taps += "start" }.setAnswerButtonListener(null)
        assertEquals("Animals", view.findViewById<TextView>(R.id.title202).text.toString())
        // The icon is 616/750 of the screen width with integer division, for example 492 pixels on
        // a 600-pixel-wide screen.
        assertEquals(616 * context.resources.displayMetrics.widthPixels / 750, view.findViewById<View>(R.id.icon202).layoutParams.width)

        // The answer button is hidden without a listener: a tap on it does nothing.
        val answer = view.findViewById<View>(R.id.answer202)
        assertEquals(View.GONE, answer.visibility)
        answer.performClick()
        view.findViewById<View>(R.id.start202).performClick()
        assertEquals(listOf("start"), taps)
    }
}
