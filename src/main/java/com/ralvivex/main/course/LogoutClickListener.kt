/*
 * Confirm action for the dialog held in loginExpiredDialog: it dismisses that dialog, marks the
 * user logged out in Preference, opens the login screen and finishes the fragment's activity.
 */
package com.ralvivex.main.course

import android.view.View
import com.ralvivex.main.app.Route
import com.jalmetro.common.utils.Preference

internal class LogoutClickListener(
    private val dialogOwner: ErrorDialogTask
) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = dialogOwner.callback.fragment
        fragment.loginExpiredDialog?.dismiss()
        Preference.getInstance().setLogin(false)
        Route.ToLoginActivity()
        fragment.activity?.finish()
    }
}
