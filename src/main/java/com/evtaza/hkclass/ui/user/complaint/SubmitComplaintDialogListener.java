/*
 * Dialog action that carries a complaint type and content captured when the listener was built. On
 * any action index it closes the dialog first, then hands both strings unchanged to
 * ComplaintFragment.forwardComplaint.
 */
package com.evtaza.hkclass.ui.user.complaint;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class SubmitComplaintDialogListener implements QMUIDialogAction.ActionListener {
    final ComplaintFragment fragment;
    final String $type;
    final String $content;

    @Override
    public final void onClick(QMUIDialog qMUIDialog, int i) {
        qMUIDialog.dismiss();
        ComplaintFragment.forwardComplaint(this.fragment, this.$type, this.$content);
    }

    SubmitComplaintDialogListener(ComplaintFragment complaintFragment, String str, String str2) {
        this.fragment = complaintFragment;
        this.$type = str;
        this.$content = str2;
    }
}
