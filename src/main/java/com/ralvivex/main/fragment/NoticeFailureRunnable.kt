/*
 * Runs on the UI thread after a failed notice-count request and shows a blocking dialog chosen by
 * the error message text. A message containing 403 or 408 shows the login-expired dialog, whose
 * button clears the login flag, opens login and finishes the activity. A message containing 409
 * shows the other-device dialog, which opens login and finishes the activity without clearing the
 * flag. Any other message shows nothing. Each dialog is stored on the fragment so that onDestroy
 * can dismiss it.
 */
package com.ralvivex.main.fragment

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ralvivex.main.R
import com.ralvivex.main.app.Route
import com.jalmetro.common.utils.Preference

internal class NoticeFailureRunnable(private val fragment: HomeFragment, private val throwable: Throwable) : Runnable {

    override fun run() {
        // A null message becomes the text "null", which matches no branch.
        val message = throwable.message.toString()
        when {
            // The codes match anywhere in the text, for example "HTTP 403". A message holding both
            // 403 and 409 takes this first branch.
            message.contains("403") or  message.contains("408") -> {
                fragment.loginExpiredDialog = Dialog(fragment.requireActivity())
                val view: View = View.inflate(
                    fragment.activity,
                    R.layout.dialog_punch_rule,
                    null
                )
                view.findViewById<TextView>(R.id.hint155).text = "提示"
                view.findViewById<TextView>(R.id.content155).text = "登录信息失效，请重新登录"
                view.findViewById<TextView>(R.id.yes155).apply {
                    text = "知道了"
                    setOnClickListener {
                        fragment.loginExpiredDialog?.dismiss()
                        Preference.getInstance().setLogin(false)
                        Route.ToLoginActivity()
                        fragment.activity?.finish()
                    }
                }
                // The content fills the dialog window. Touching outside does not close it, so the
                // button is the only way out.
                fragment.loginExpiredDialog?.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                fragment.loginExpiredDialog?.show()
                fragment.loginExpiredDialog?.setCanceledOnTouchOutside(false)
            }
            message.contains("409") -> {
                fragment.otherDeviceDialog = Dialog(fragment.requireActivity())
                val view: View = View.inflate(
                    fragment.activity,
                    R.layout.dialog_punch_rule,
                    null
                )
                view.findViewById<TextView>(R.id.hint155).text = "提示"
                view.findViewById<TextView>(R.id.content155).text = "您的账号在其他设备登录，请重新登录"
                view.findViewById<TextView>(R.id.yes155).apply {
                    text = "知道了"
                    setOnClickListener {
                        fragment.otherDeviceDialog?.dismiss()
                        Route.ToLoginActivity()
                        fragment.activity?.finish()
                    }
                }
                fragment.otherDeviceDialog?.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                fragment.otherDeviceDialog?.show()
                fragment.otherDeviceDialog?.setCanceledOnTouchOutside(false)
            }
        }
    }
}
