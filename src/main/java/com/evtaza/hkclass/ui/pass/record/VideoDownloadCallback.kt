/*
 * Download listener for the fragment. It writes progress to the tips text as a whole percent and
 * skips updates once the view is gone. On success, while the fragment is attached, it reads the
 * first detail's content URL and starts a ResourceCheckThread on a new thread. The check runnables
 * reach the fragment through this callback's fragment property.
 */
package com.evtaza.hkclass.ui.pass.record

import android.annotation.SuppressLint
import android.util.Log
import android.widget.TextView
import com.evtaza.hkclass.R
import com.jalmetro.common.download.DownloadListener

internal class VideoDownloadCallback(val fragment: PassVideoRecordFragment) : DownloadListener {
    @SuppressLint("SetTextI18n")
    override fun onProgress(progress: Float) {
        Log.d("progress", progress.toString())
        if (fragment.view?.findViewById<TextView>(R.id.tvTips) == null) {
            return
        }
        // progress is scaled by 100 and truncated; for example, 0.456 shows as 45.
        fragment.requireView().findViewById<TextView>(R.id.tvTips).text = "资源加载 ${(progress * 100).toInt()}%"
    }

    override fun onSuccess() {
        if (fragment.isAdded) {
            // A null passEntity or details list, or an empty content URL, shows a missing-resource
            // tip and starts no check.
            if (fragment.passEntity?.details?.first()?.content.isNullOrEmpty()) {
                fragment.requireView().findViewById<TextView>(R.id.tvTips).text = "课程资源缺失，请联系班主任老师哦"
                return
            }
            val content = fragment.passEntity?.details?.first()?.content
            if (content.isNullOrEmpty()) {
                fragment.requireView().findViewById<TextView>(R.id.tvTips).text = "课程资源缺失，请联系班主任老师哦"
                return
            }
            val thread = ResourceCheckThread(this, content)
            Thread(thread).start()
        }
    }

}
