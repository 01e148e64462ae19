/*
 * Keeps navigation inside the WebView: each requested URL is loaded into the same view and
 * reported as handled.
 */
package com.evtaza.hkclass.ui.pass

import android.webkit.WebView
import android.webkit.WebViewClient

class PassWebViewClient internal constructor() : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        view?.loadUrl(url)
        return true
    }
}
