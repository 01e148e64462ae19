/*
 * A stateless dialog action that only dismisses its dialog, so no rename is applied.
 * RenameUserClickListener uses its shared INSTANCE as the cancel action.
 */
package com.evtaza.hkclass.ui.setting;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

final class CancelRenameDialogListener implements com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener {
    public static final CancelRenameDialogListener INSTANCE = new CancelRenameDialogListener();

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }

    CancelRenameDialogListener() {
    }
}
