/*
 * Downloads the courseware PDF from the fragment's lesson URL and hands the stream to the PDFView.
 * The connection blocks, so this must run off the main thread. It stores the connection and
 * configurator on the fragment, sets up vertical swiping, double tap, spacing and the load and
 * error listeners, and then posts load() to the UI thread. A non-200 response is only logged. Any
 * exception dismisses the loading indicator on the UI thread and shows a toast, with a network
 * message for unknown host, connection, HTTP and timeout errors.
 */
package com.evtaza.hkclass.ui.pass

import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.ScrollHandle
import com.evtaza.hkclass.R
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import retrofit2.HttpException

internal class PdfLoadRunnable(@JvmField val fragment: PassCourseWareFragment) : Runnable {
    override fun run() {
        try {
            val url = URL(fragment.getLessonUrl())
            fragment.connection = url.openConnection() as HttpURLConnection
            // 30000 ms, that is 30 s, for connecting and for reading alike.
            fragment.connection?.setConnectTimeout(30000)
            fragment.connection?.setReadTimeout(30000)
            fragment.connection?.setRequestMethod("GET")

            fragment.connection?.connect()
            if (fragment.connection?.responseCode == 200) {
                fragment.configurator =
                    fragment.requireView().findViewById<PDFView>(R.id.vPdfView).fromStream(fragment.connection?.inputStream)
                fragment.configurator?.enableSwipe(true)
                fragment.configurator?.swipeHorizontal(false)
                fragment.configurator?.enableDoubletap(true)
                fragment.configurator?.defaultPage(0)
                fragment.configurator?.enableAnnotationRendering(false)
                // 不设置密码
                fragment.configurator?.password(null as String?)
                fragment.configurator?.scrollHandle(null as ScrollHandle?)
                fragment.configurator?.enableAntialiasing(true)
                fragment.configurator?.spacing(15)


                // Both listeners get this runnable and reach the fragment through its fragment
                // field.
                fragment.configurator?.onLoad(PdfPageProgressListener(this))
                fragment.configurator?.onError(PdfErrorListener(this))

                // Loading works on the view, so it runs on the UI thread; the library reads the
                // stream on its own thread.
                ThreadUtils.runOnUiThread { fragment.configurator?.load() }

            } else {
                Log.d("initView", "initView: ${fragment.connection?.content}")
            }
        } catch (e: Exception) {

            // Posted to the UI thread because this catch runs on the worker thread.
            ThreadUtils.runOnUiThread(DismissLoadingRunnable(this))
            if (e is UnknownHostException || e is ConnectException || e is HttpException || e is SocketTimeoutException || e is ConnectException) {
                ToastUtils.showShort("网络异常，请检查网络！")
            } else {
                ToastUtils.showShort("")
            }
        }
    }
}
