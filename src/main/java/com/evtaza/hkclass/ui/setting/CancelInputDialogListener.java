/*
 * A stateless dialog action that only closes its dialog. RecognitionDegreeClickListener uses its
 * single shared INSTANCE as the cancel action of the input dialog.
 */
package com.evtaza.hkclass.ui.setting;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

final class CancelInputDialogListener implements com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener {
    public static final CancelInputDialogListener INSTANCE = new CancelInputDialogListener();

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }

    CancelInputDialogListener() {
    }
}
