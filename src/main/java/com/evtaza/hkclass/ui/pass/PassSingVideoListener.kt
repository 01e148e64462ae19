package com.evtaza.hkclass.ui.pass

import android.util.Log
import com.shuyu.gsyvideoplayer.c.b_2

class PassSingVideoListener internal constructor(private val fragment: PassSingVideoFragment) : b_2() {
    override fun l(url: String?, vararg objects: Any) {
        super.l(url, *objects)
        Log.d("onComplete", "onComplete: $url")
        // Once set, the exit dialog leaves through onBackExit instead of finishing the activity.
        fragment.resultSubmitted = true
    }

    override fun c(url: String?, vararg objects: Any) {
        super.c(url, *objects)
        Log.d("onComplete", "onAutoComplete: $url")
        fragment.resultSubmitted = true
        // Only c() also calls onVideoStart.
        fragment.onVideoStart()
    }
}
