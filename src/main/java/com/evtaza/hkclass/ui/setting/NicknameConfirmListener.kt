/*
 * Confirm action of the nickname dialog. It reads the builder's edit text and, when it holds at
 * least one character, writes it as the stored user's nickname and asks the fragment's presenter
 * to save the user; the dialog closes in both branches.
 */
package com.evtaza.hkclass.ui.setting

import com.jalmetro.common.utils.AppSettings
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

internal class NicknameConfirmListener(private val holder: RenameUserClickListener, private val builder: QMUIDialog.EditTextDialogBuilder) : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        val edText = builder.editText
        val editable = edText.text
        // isNotEmpty only checks length, so text made only of spaces, such as "  ", counts as a
        // nickname and is saved.
        if (editable != null && editable.isNotEmpty()) {
            val user = AppSettings.user
            // The user as last stored is changed before saving. A null user sends no request.
            user?.nickname = editable.toString()
            if (user != null) {
                holder.fragment.presenter?.updateUser(user)
            }
            dialog.dismiss()
        } else {
            dialog.dismiss()
        }
    }

}
