/*
 * Receives Alipay H5 pay results for LegacyWebViewClient; only a non-empty return URL is passed to
 * LegacyPayResultRunnable on the UI thread.
 */
package com.ralvivex.main.webview

import android.text.TextUtils

import com.alipay.sdk.app.H5PayCallback
import com.alipay.sdk.util.H5PayResultModel

class LegacyAlipayPayCallback(val legacyClient: LegacyWebViewClient) : H5PayCallback {
    override fun onPayResult(result: H5PayResultModel) {
        if (!TextUtils.isEmpty(result.returnUrl)) {
            legacyClient.activity.runOnUiThread(LegacyPayResultRunnable(this, result.returnUrl))
        }
    }
}
