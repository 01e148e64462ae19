/*
 * Counts up the reading timer of ReadPageTimerTask's fragment. Each unpaused run adds one to
 * elapsed and writes the formatted value into tv_timer.
 */
package com.evtaza.hkclass.ui.pass

import android.widget.TextView
import com.evtaza.hkclass.R
import com.jalmetro.common.time.TimeFormat

internal class PassTimerTask internal constructor(private val owner: ReadPageTimerTask) : Runnable {
    override fun run() {
        if (owner.fragment.paused) return
        owner.fragment.elapsed = owner.fragment.elapsed + 1
        // With countdown 60, passed becomes true on the run that lifts elapsed to 60.
        owner.fragment.passed = owner.fragment.elapsed >= owner.fragment.countdown
        val elapsedText = TimeFormat.formatDuration(owner.fragment.elapsed)
        val timer = owner.fragment.requireView().findViewById<TextView>(R.id.tv_timer)
        timer.text = String.format("学习时长\n%s", elapsedText)
    }
}
