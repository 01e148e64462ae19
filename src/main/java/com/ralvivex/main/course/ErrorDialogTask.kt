/*
 * Runs on the UI thread after a picture book request fails. It looks for status numbers in the
 * throwable's message and shows one of two dialogs built from dialog_punch_rule; neither closes on
 * an outside touch. Each dialog is stored on the fragment so its confirm listener can dismiss it.
 * The 403/408 branch wires LogoutClickListener and the 409 branch wires
 * DuplicateLoginClickListener, and both receive this task so they can reach the fragment. Any
 * other message shows nothing.
 */
package com.ralvivex.main.course

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralvivex.main.R

internal class ErrorDialogTask(
    val callback: PictureBookFailureCallback,
    private val throwable: Throwable
) : Runnable {
    override fun run() {
        // 403/408: the login has expired; 409: the account signed in on another device.
        when {
            // This is a substring match on the message text. A null message becomes the string
            // "null" and matches no branch. When a message contains both 403 and 409, the first
            // branch wins.
            throwable.message.toString().contains("403") || throwable.message.toString().contains("408") -> {
                // The dialog is kept in loginExpiredDialog because LogoutClickListener reads that
                // field to dismiss it.
                callback.fragment.loginExpiredDialog = Dialog(callback.fragment.requireActivity())
                val dialogView = View.inflate(callback.fragment.activity, R.layout.dialog_punch_rule, null)
                val titleView = dialogView.findViewById<TextView>(R.id.hint155)
                titleView.text = "\u63d0\u793a"
                dialogView.findViewById<TextView>(R.id.content155).text = "\u767b\u5f55\u4fe1\u606f\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"

                val confirmButton = dialogView.findViewById<TextView>(R.id.yes155)
                confirmButton.text = "\u77e5\u9053\u4e86"
                confirmButton.setOnClickListener(LogoutClickListener(this))

                callback.fragment.loginExpiredDialog?.setContentView(dialogView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                callback.fragment.loginExpiredDialog?.show()
                callback.fragment.loginExpiredDialog?.setCanceledOnTouchOutside(false)
            }

            throwable.message.toString().contains("409") -> {
                // Stored in otherDeviceDialog, a separate field from the one used by the 403/408
                // branch.
                callback.fragment.otherDeviceDialog = Dialog(callback.fragment.requireActivity())
                val dialogView = View.inflate(callback.fragment.activity, R.layout.dialog_punch_rule, null)
                val titleView = dialogView.findViewById<TextView>(R.id.hint155)
                titleView.text = "\u63d0\u793a"
                dialogView.findViewById<TextView>(R.id.content155).text = "\u60a8\u7684\u8d26\u53f7\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"

                val confirmButton = dialogView.findViewById<TextView>(R.id.yes155)
                confirmButton.text = "\u77e5\u9053\u4e86"
                confirmButton.setOnClickListener(DuplicateLoginClickListener(this))

                callback.fragment.otherDeviceDialog?.setContentView(dialogView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                callback.fragment.otherDeviceDialog?.show()
                callback.fragment.otherDeviceDialog?.setCanceledOnTouchOutside(false)
            }
        }
    }
}
