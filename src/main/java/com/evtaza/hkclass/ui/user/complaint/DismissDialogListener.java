/*
 * Stateless QMUI dialog action listener that dismisses the dialog whichever action index was
 * clicked, so the one shared INSTANCE can be reused for any dialog.
 */
package com.evtaza.hkclass.ui.user.complaint;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class DismissDialogListener implements QMUIDialogAction.ActionListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    DismissDialogListener() {
    }

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
