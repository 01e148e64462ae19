/*
 * Dialog button handler that opens the Alipay download page in a viewer app, started from the
 * activity held by CommonWebViewClient.
 */
package com.ralvivex.main.webview

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

class AlipayInstallListener(private val webViewClient: CommonWebViewClient) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val alipayUrl = Uri.parse("https://d.alipay.com")
        webViewClient.activity.startActivity(Intent(Intent.ACTION_VIEW, alipayUrl))
    }
}
