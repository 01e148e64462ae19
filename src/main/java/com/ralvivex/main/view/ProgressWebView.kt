/*
 * Installs its own WebViewClient at construction and forwards page start, finish and main-frame
 * errors to two optional listeners. Each event goes first to the load listener, then to the state
 * listener, and either may be unset. Setting another WebViewClient on the view replaces this one
 * and stops the callbacks.
 */
package com.ralvivex.main.view

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A WebView that tells its listeners when a page starts, finishes or fails (until a page sets a
 * client of its own).
 */
class ProgressWebView(context: Context) : WebView(context) {
    interface WebViewLoadListener {
        fun onStart(url: String?)
        fun onFinish(url: String?)
        fun onError()
        fun onEmpty()
    }

    interface WebViewCustomStateChangedListener {
        fun onStart(url: String)
        fun onFinished(url: String)
        fun onError()
    }

    /**
     * Each setter replaces the earlier listener; only one of each kind is held.
     */
    private var loadListener: WebViewLoadListener? = null
    private var stateListener: WebViewCustomStateChangedListener? = null

    init {
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                loadListener?.onStart(url)
                stateListener?.onStart(url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                loadListener?.onFinish(url)
                stateListener?.onFinished(url)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Errors of subresources such as images or scripts are ignored; only a failure of
                // the page itself is reported.
                if (!request.isForMainFrame) return
                loadListener?.onError()
                stateListener?.onError()
            }
        }
    }

    fun setWebViewLoadListener(listener: WebViewLoadListener) {
        loadListener = listener
    }

    fun setWebViewCustomStateChangedListener(listener: WebViewCustomStateChangedListener) {
        stateListener = listener
    }
}
