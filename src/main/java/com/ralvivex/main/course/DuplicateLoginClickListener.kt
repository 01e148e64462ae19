/*
 * Reaches the page through the error dialog's callback, so the dialog dismissed is the page's own
 * otherDeviceDialog field.
 */
package com.ralvivex.main.course

import android.view.View
import com.ralvivex.main.app.Route

/** 账号在其他设备登录：关闭提示，去登录页，关闭当前页（登录状态不清除）。 */
internal class DuplicateLoginClickListener(private val dialogOwner: ErrorDialogTask) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = dialogOwner.callback.fragment
        // Null dialog or detached activity are both skipped.
        fragment.otherDeviceDialog?.dismiss()
        Route.ToLoginActivity()
        fragment.activity?.finish()
    }
}
