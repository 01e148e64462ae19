/*
 * Touch listener that never consumes an event: returning false lets the view's own touch handling
 * run as usual.
 */
package com.ralvivex.main.course

import android.view.MotionEvent
import android.view.View

internal object PassThroughTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
            }
        }
        return false
    }
}
