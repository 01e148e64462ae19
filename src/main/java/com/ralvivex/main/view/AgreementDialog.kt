/*
 * Shows a full-screen consent dialog with links to the service agreement, the privacy policy and
 * the children's privacy policy, each opened in an external viewer when tapped. Back presses and
 * outside touches cannot dismiss it, so the only way out is the two buttons. Both buttons pass the
 * dialog to onEventListener, and the caller decides what to do with it.
 */
package com.ralvivex.main.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.SpanUtils
import com.ralvivex.main.R
import com.jalmetro.common.app.WebUrls
import kotlinx.android.synthetic.main.dialog_agreement.*

class AgreementDialog(context: Context): Dialog(context, R.style.AgreementDialogStyle) {
    // setContentView must come first, because initWindow sizes the window and initView and
    // initListener look up views inside the inflated layout.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_agreement)
        initWindow()
        initView()
        initListener()
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun initView() {
        val sp = SpanUtils.with(findViewById(com.ralvivex.main.R.id.tvAgreementContent))
        sp.append("Brightbook英语采用严格的数据安全措施保护您的隐私安全。请充分阅读")
        sp.append("《用户服务协议》")
        // Each setClickSpan applies to the segment appended just before it, so the order of the
        // append and setClickSpan pairs decides which link text opens which page.
        sp.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openUrl(WebUrls.getUserAgreement())

            }
        })
        sp.append("、")
        sp.append("《隐私政策》")
        sp.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openUrl(WebUrls.getPrivacyPolicy())
            }
        })
        sp.append("，以及")
        sp.append("《儿童隐私保护政策》")
        sp.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openUrl(WebUrls.getChildrenPrivacy())
            }
        })
        sp.appendLine("后点击「同意并使用」。您也可以选择「不同意并退出」，Brightbook英语将无法为您提供产品和服务。")
        sp.appendLine()
        sp.appendLine("在您同意隐私政策后，我们将进行集成SDK的初始化工作，将会收集您的android id、Mac地址、IME、IMSl和应用安装列表，以保障App正常数据统计和安全风控。")
        sp.appendLine()
        sp.append("如您将继续使用Brightbook英语的产品或服务请点击同意按钮，如您点击不同意，将会退出APP。")
        sp.create()
    }

    private fun initListener() {
        // With no onEventListener set, the buttons do nothing, and because the dialog is not
        // cancelable it stays open.
        btnReject.setOnClickListener { onEventListener?.onReject(this) }
        btnAccept.setOnClickListener { onEventListener?.onAccept(this) }
    }

    private fun initWindow() {
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
    }

    var onEventListener: OnEventListener? = null

    interface OnEventListener {
        fun onReject(dialog: Dialog)
        fun onAccept(dialog: Dialog)
    }
    private fun openUrl(url: String="") {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
