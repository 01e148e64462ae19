/*
 * Routes each page navigation either to the WebView or to the app. Alipay links pass through the
 * Alipay SDK pay interceptor, weixin: links launch WeChat, web links load with the activity's
 * Referer header on older systems, wvjbscheme: links stay in the page, and any other scheme goes
 * to the activity to open outside.
 */
package com.ralvivex.main.webview

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog

import com.alipay.sdk.app.PayTask
import com.ralvivex.main.R
import com.ralvivex.main.app.QCBModuleInit

class CommonWebViewClient(val activity: CommonWvActivity) : WebViewClient() {
    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        // Any certificate error stops the load instead of proceeding.
        handler?.cancel()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url.toString()
        return when {
            url.contains("alipay") -> {
                try {
                    // When the SDK does not take the URL as a payment, the page loads it as usual;
                    // any thrown error shows the install dialog instead.
                    if (!PayTask(activity).payInterceptorWithUrl(url, true, AlipayPayCallback(this)))
                        view!!.loadUrl(url)
                } catch (e: Exception) {
                    AlertDialog.Builder(activity)
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装", AlipayInstallListener(this))
                        .setNegativeButton("取消", null).show()
                }
                true
            }
            url.startsWith("weixin:") -> {
                if (!QCBModuleInit.MIWXAPI.isWXAppInstalled())
                    activity.showErrorToast("您还未安装微信客户端")
                else {
                    try {
                        // Set before leaving so that CommonWvActivity.onResume calls loadPage
                        // again when the user returns from WeChat.
                        activity.needsReload = true
                        activity.findViewById<WebView>(R.id.wb_web).goBack()
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        activity.showErrorToast("唤起微信支付失败")
                    }
                }
                true
            }
            else -> {
                when {
                    url.startsWith("http") || url.startsWith("https") -> {
                        // This client is installed only from API 24, so this branch covers 24 and
                        // 25; later versions let WebView load the link itself without the header.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            view!!.loadUrl(url, activity.refererHeaders)
                            true
                        } else super.shouldOverrideUrlLoading(view, request)
                    }
                    url.startsWith("wvjbscheme:") -> false
                    else -> {
                        activity.openExternalUrl(url)
                        true
                    }
                }
            }
        }
    }

}
