package com.evtaza.hkclass.ui.setting

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

/** Confirm button of the exit dialog: closes it and logs out as the logout button's dialog does. */
internal class LogoutConfirmListener(private val holder: ExitConfirmClickListener) : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
        holder.fragment.logout()
    }
}
