package com.evtaza.hkclass.ui.pass.record

import android.widget.TextView
import com.evtaza.hkclass.R

/**
 * Posted to the UI thread when the reachability check throws.
 */
internal class ResourceErrorRunnable(private val worker: ResourceCheckThread) : Runnable {

    override fun run() {
        // The page may have been left while the check ran.
        worker.callback.fragment.view ?: return
        worker.callback.fragment.requireView().findViewById<TextView>(R.id.tvTips).text = "资源检查失败"
    }
}
