/*
 * Drives page loading for CommonWebViewFragment. A load error swaps the WebView for the fragment's
 * empty view and sets the fragment's autoLoad flag, which onPageFinished reads. Link taps are
 * split between in-app routes and web URLs, which are loaded with the fragment's headers.
 */
package com.ralvivex.main.course

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import com.ralvivex.main.R

open class WebPageClient(private val fragment: CommonWebViewFragment) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // While autoLoad is false, every finished page also shows the empty view. Once an error
        // has set the flag to true, later finishes leave visibility as it is.
        if(!fragment.getAutoLoad()) {
            fragment.requireView().findViewById<WebView>(R.id.wb_web).visibility = View.INVISIBLE
            fragment.requireView().findViewById<LinearLayout>(R.id.empty_view).visibility =
                View.VISIBLE
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        fragment.setAutoLoad(true)
        fragment.requireView().findViewById<WebView>(R.id.wb_web).visibility = View.INVISIBLE
        fragment.requireView().findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
    }
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        // The WebView never loads a non-web URL. Only the app's own route prefix is passed to
        // openExternal; other schemes are dropped.
        if(!url.startsWith("http")&&!url.startsWith("https")){
            if(url.startsWith("hkp://base")){
                fragment.openExternal(url)
            }
            return true
        }else{
            // Web URLs are loaded again with the fragment's headers, and view must not be null
            // here.
            view!!.loadUrl(url,fragment.getHeaders())
        }
        return super.shouldOverrideUrlLoading(view, url)
    }
}
