/*
 * Keeps one global loading dialog; showing a new one first closes the previous.
 */
package com.ralvivex.main.view

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * 全局的加载框：同一时间只显示一个。
 */
object Loading {
    private var dialog: Dialog? = null

    @JvmStatic
    fun showLoadingDialog(context: Context, message: String, cancelable: Boolean) {
        // Closes any earlier dialog so that only one is referenced and shown.
        closeLoadingDialog()
        dialog = Dialog(context).apply {
            setContentView(ProgressBar(context))
            setTitle(message)
            setCancelable(cancelable)
            show()
        }
    }

    @JvmStatic
    fun closeLoadingDialog() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        // Cleared even when the dialog was not showing, so the old one is no longer held.
        dialog = null
    }
}
