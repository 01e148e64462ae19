/*
 * Marks a PassSingVideoFragment's result as submitted when the GSY player reports completion;
 * PassSingExitClickListener reads that flag to choose onBackExit over finishing the activity. Each
 * override runs the base callback first, then logs the URL.
 */
package com.evtaza.hkclass.ui.pass

import android.util.Log
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

class PassSingVideoListener internal constructor(private val fragment: PassSingVideoFragment) : GSYSampleCallBack() {
    override fun onComplete(url: String?, vararg objects: Any) {
        super.onComplete(url, *objects)
        Log.d("onComplete", "onComplete: $url")
        fragment.resultSubmitted = true
    }

    override fun onAutoComplete(url: String?, vararg objects: Any) {
        super.onAutoComplete(url, *objects)
        Log.d("onComplete", "onAutoComplete: $url")
        fragment.resultSubmitted = true
        // Only onAutoComplete also calls onVideoStart.
        fragment.onVideoStart()
    }
}
