/*
 * Finds the fragment's WebView again on each tap, and uses its history to decide where the back
 * tap goes.
 */
package com.ralvivex.main.course

import android.view.View
import android.webkit.WebView
import com.ralvivex.main.R

/** 网页的返回：先在网页内后退，已在第一页时交给页面所在的 Activity。 */
class BackClickListener(private val fragment: CommonWebViewFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // requireView throws if the fragment's view is gone, e.g. after onDestroyView.
        val webView = fragment.requireView().findViewById<WebView>(R.id.wb_web)
        if (webView.canGoBack()) webView.goBack() else fragment.requireActivity().onBackPressed()
    }
}
