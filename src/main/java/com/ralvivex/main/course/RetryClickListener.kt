/*
 * Swaps the empty view back out for the WebView and asks the fragment to load again; if the load
 * fails, WebPageClient swaps them back.
 */
package com.ralvivex.main.course

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout

import com.ralvivex.main.R

class RetryClickListener (private val fragment: CommonWebViewFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.requireView().findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
        fragment.requireView().findViewById<WebView>(R.id.wb_web).visibility = View.VISIBLE
        fragment.loadPage()
    }
}
