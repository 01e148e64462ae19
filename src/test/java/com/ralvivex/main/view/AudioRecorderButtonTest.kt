/*
 * Exercises AudioRecorderButton by handing it touch events directly, advancing the main looper
 * between down and up to set how long it is held. Without permissions nothing is recorded. Once
 * they are granted, a 600 ms hold is too short and a move 200 pixels upward turns the release into
 * a cancel. A 2000 ms hold passes its time and an .amr path to the finish callback.
 */
package com.ralvivex.main.view

import android.Manifest
import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import com.evtaza.hkclass.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Hold to record a voice message; its screen is outside this tree, so a plain Activity holds it. */
class AudioRecorderButtonTest : AppTest() {
    /**
     * Each event has a fixed x of 10 and the given y; a negative y lies above the button.
     */
    private fun touch(button: AudioRecorderButton, action: Int, y: Float = 10f) =
        button.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10f, y, 0))

    private fun hold(button: AudioRecorderButton, ms: Long) {
        touch(button, MotionEvent.ACTION_DOWN)
        // Idling the looper for ms moves on the clock that the button uses to time the hold.
        shadowOf(button.context.mainLooper).idleFor(Duration.ofMillis(ms))
        touch(button, MotionEvent.ACTION_UP)
    }

    @Test
    fun holdingRecordsAndShortOrCancelledRecordingsAreDropped() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val button = AudioRecorderButton(activity)
        activity.setContentView(button)
        val finished = mutableListOf<Pair<Int, String>>()
        button.setFinishRecorderCallBack { time, path -> finished += time to path }

        hold(button, 2000)
        assertEquals("部分权限获取失败，正常功能受到影响", ShadowToast.getTextOfLatestToast())
        assertTrue(finished.isEmpty())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        hold(button, 600) // let go too soon
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast())
        assertTrue(finished.isEmpty())
        assertEquals("按住 说话", button.text.toString())

        touch(button, MotionEvent.ACTION_DOWN)
        assertEquals("松开 发送", button.text.toString())
        touch(button, MotionEvent.ACTION_MOVE, -200f)
        assertEquals("松开手指，取消发送", button.text.toString())
        touch(button, MotionEvent.ACTION_UP, -200f)
        assertTrue(finished.isEmpty())

        hold(button, 2000)
        // The reported time equals the 2000 ms the looper was advanced.
        assertEquals(2000, finished.single().first)
        assertTrue(finished.single().second.endsWith(".amr"))
    }
}
