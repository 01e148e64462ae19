/*
 * Copies the page title into the fragment's tv_title5 view and uses a fixed fallback title when
 * the page's title is empty. It also claims file-chooser requests.
 */
package com.ralvivex.main.course

import android.net.Uri
import android.text.TextUtils
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView

import com.ralvivex.main.R

class WebTitleChromeClient(private val fragment: CommonWebViewFragment) : WebChromeClient() {
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // requireView throws when the fragment has no view, so this must run only while the
        // fragment's view exists.
        if(null!=fragment.requireView().findViewById<TextView>(R.id.tv_title5)&&!TextUtils.isEmpty(title)){
            fragment.requireView().findViewById<TextView>(R.id.tv_title5).text = title
        }else{
            fragment.requireView().findViewById<TextView>(R.id.tv_title5).text = "我的课表"
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Returning true tells the WebView that this client has taken the file-chooser request.
        super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        return true
    }

}
