/*
 * Dialog button handler, paired with LegacyWebViewClient, that opens the Alipay download page in a
 * viewer app started from that client's activity.
 */
package com.ralvivex.main.webview

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

class LegacyAlipayInstallListener(private val legacyClient: LegacyWebViewClient) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val alipayUrl = Uri.parse("https://d.alipay.com")
        legacyClient.activity.startActivity(Intent(Intent.ACTION_VIEW, alipayUrl))
    }
}
