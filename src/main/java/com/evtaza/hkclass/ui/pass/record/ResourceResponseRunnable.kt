/*
 * Runs on the UI thread after the resource check and returns early if the fragment's view is gone.
 * Otherwise it downloads the checked URL as no_voice.mp4 into the app's movies folder and reports
 * to the fragment's noVoiceListener.
 */
package com.evtaza.hkclass.ui.pass.record

import android.widget.TextView
import com.evtaza.hkclass.R
import com.jalmetro.common.download.DownloadManager
import com.jalmetro.common.utils.MediaDirs
import java.io.File

internal class ResourceResponseRunnable(
    private val worker: ResourceCheckThread,
    private val responseCode: Int
) : Runnable {

    override fun run() {
        // The page may have been left while the check ran.
        worker.callback.fragment.view ?: return
        // Only 404 counts as missing; any other status, for example 500, still goes on to the
        // download.
        if (responseCode == 404) {
            worker.callback.fragment.requireView().findViewById<TextView>(R.id.tvTips).text =
                "课程资源不存在，请联系班主任老师哦"
            return
        }
        DownloadManager.getInstance(worker.callback.fragment.getAppContext())
            .download(
                worker.url,
                "no_voice.mp4",
                File(MediaDirs.getMoviesDir(worker.callback.fragment.getAppContext())),
                worker.callback.fragment.noVoiceListener
            )
    }
}
