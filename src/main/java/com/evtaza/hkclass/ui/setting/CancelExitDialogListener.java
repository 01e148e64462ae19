/*
 * A stateless dialog action that only dismisses its own dialog. ExitConfirmClickListener uses its
 * shared INSTANCE as the cancel action of the exit prompt.
 */
package com.evtaza.hkclass.ui.setting;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

final class CancelExitDialogListener implements com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener {
    public static final CancelExitDialogListener INSTANCE = new CancelExitDialogListener();

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }

    CancelExitDialogListener() {
    }
}
