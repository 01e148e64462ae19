/*
 * Receives Alipay H5 pay results and, only when a return URL is present, hands it to
 * PayResultRunnable on the UI thread.
 */
package com.ralvivex.main.webview

import android.text.TextUtils

import com.alipay.sdk.app.H5PayCallback
import com.alipay.sdk.util.H5PayResultModel

class AlipayPayCallback(val webViewClient: CommonWebViewClient) : H5PayCallback {
    override fun onPayResult(result: H5PayResultModel) {
        if (!TextUtils.isEmpty(result.returnUrl)) {
            webViewClient.activity.runOnUiThread(PayResultRunnable(this, result.returnUrl))
        }
    }
}
