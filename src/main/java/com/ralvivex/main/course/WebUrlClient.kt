/*
 * Overrides the request-based overload so that every non-web URL goes to openExternal, without the
 * parent's prefix filter.
 */
package com.ralvivex.main.course

import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class WebUrlClient(private val fragment: CommonWebViewFragment) : WebPageClient(fragment) {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url.toString()
        if(!url.startsWith("http")&&!url.startsWith("https")){
            fragment.openExternal(url)
            return true
        }
        // Below API 26, web URLs are loaded here with the fragment's headers; from API 26 on, the
        // default result is used.
        return if(Build.VERSION.SDK_INT<Build.VERSION_CODES.O){
            view!!.loadUrl(url,fragment.getHeaders())
            true
        }else{
            super.shouldOverrideUrlLoading(view, request)
        }
    }
}
