/*
 * Runnable for a background thread that opens a GET connection with 5 second connect and read
 * timeouts and reads the status code. Any status, including error codes, is posted to the UI
 * thread as a ResourceResponseRunnable. Only a thrown exception posts a ResourceErrorRunnable, and
 * no post happens when the fragment has no activity.
 */
package com.evtaza.hkclass.ui.pass.record

import java.net.HttpURLConnection
import java.net.URL

// Checks that the course resource is reachable before it is downloaded
internal class ResourceCheckThread(val callback: VideoDownloadCallback, val url: String) :
    Runnable {
    override fun run() {
        try {
            val resourceUrl = URL(url)
            val conn = resourceUrl.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.connectTimeout = 5 * 1000
            conn.readTimeout = 5 * 1000
            conn.connect()
            val responseCode = conn.responseCode
            callback.fragment.activity?.runOnUiThread(ResourceResponseRunnable(this, responseCode))
        } catch (e: Exception) {
            e.printStackTrace()
            callback.fragment.activity?.runOnUiThread(ResourceErrorRunnable(this))
        }
    }

}
