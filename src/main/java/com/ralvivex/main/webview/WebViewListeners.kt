package com.ralvivex.main.webview

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

class BackClickListener(private val activity: CommonWvActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.onBackPressed()
}

class CloseClickListener(private val activity: CommonWvActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.finish()
}

class RefreshClickListener(private val activity: CommonWvActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.loadPage()
}

/** Takes the taps on the title bar, so that they do not reach the page below it. */
object TitleClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}

/** Hands the touches to the page's pinch detector; the page still gets them. */
class WebTouchListener(private val activity: CommonWvActivity) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        activity.scaleDetector?.onTouchEvent(event)
        return false
    }
}
