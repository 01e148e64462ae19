/*
 * Routes URL loads: links containing "alipay" go to the Alipay SDK, and others load in the
 * WebView.
 */
package com.ralvivex.main.webview

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import com.alipay.sdk.app.PayTask

/** The web page's links before Android 7, which asks by URL string: Alipay's pay links go to Alipay. */
class LegacyWebViewClient(val activity: CommonWvActivity) : WebViewClient() {
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (!url.contains("alipay")) return false
        try {
            // If the SDK does not take the URL, the page loads it itself.
            if (!PayTask(activity).payInterceptorWithUrl(url, true, LegacyAlipayPayCallback(this))) view.loadUrl(url)
        } catch (e: Exception) {
            // An exception from the SDK leads to a prompt saying the Alipay app was not found and
            // offering to install it.
            AlertDialog.Builder(activity)
                .setMessage("未检测到支付宝客户端，请安装后重试。")
                .setPositiveButton("立即安装", LegacyAlipayInstallListener(this))
                .setNegativeButton("取消", null).show()
        }
        return true
    }
}
