/*
 * Listener that writes progress to the tips text as a whole percent and skips updates once the
 * view is gone. On success it calls the fragment's callStartPreview, but only while the fragment
 * is still added.
 */
package com.evtaza.hkclass.ui.pass.record

import android.annotation.SuppressLint
import android.util.Log
import android.widget.TextView
import com.evtaza.hkclass.R
import com.jalmetro.common.download.DownloadListener

internal class VideoMergeCallback(val fragment: PassVideoRecordFragment) : DownloadListener {
    @SuppressLint("SetTextI18n")
    override fun onProgress(progress: Float) {
        Log.d("progress", progress.toString())
        if (fragment.view?.findViewById<TextView>(R.id.tvTips) == null) {
            return
        }
        fragment.requireView().findViewById<TextView>(R.id.tvTips).text = "资源加载 ${(progress * 100).toInt()}%"
    }

    override fun onSuccess() {
        if (fragment.isAdded) {
            fragment.callStartPreview()
        }
    }

}
