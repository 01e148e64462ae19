/*
 * Two runnables load the Alipay return URL into the activity's wb_web view, one for each client
 * type.
 */
package com.ralvivex.main.webview

import android.webkit.WebView
import com.ralvivex.main.R

/** Shows the page that Alipay returned to after the payment. */
class PayResultRunnable(private val callback: AlipayPayCallback, private val returnUrl: String) : Runnable {
    override fun run() {
        // Reaches the activity through the callback's client and looks the view up by id on every
        // run.
        callback.webViewClient.activity.findViewById<WebView>(R.id.wb_web).loadUrl(returnUrl)
    }
}

class LegacyPayResultRunnable(private val callback: LegacyAlipayPayCallback, private val returnUrl: String) : Runnable {
    override fun run() {
        callback.legacyClient.activity.findViewById<WebView>(R.id.wb_web).loadUrl(returnUrl)
    }
}
