package com.ralvivex.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evtaza.hkclass.AppTest
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/**
 * Not a test: the README's start command runs it to start the app from its launcher, with the
 * stand-in backend up, and print what the first screen shows.
 */
class AppStart : AppTest() {
    @Test
    fun start() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        println("Stand-in backend: ${backend.url()}")
        println("First screen (agreement dialog) shows:")
        visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView).forEach { println("  | $it") }
    }

    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
