/*
 * Stateless dialog button listener that calls com.blankj.utilcode.util.e.e() on each click,
 * ignoring the dialog and the button index; one shared INSTANCE serves all dialogs.
 */
package com.evtaza.hkclass.ui.user.complaint;

import android.content.DialogInterface;

final class UtilDialogListener implements DialogInterface.OnClickListener {
    public static final UtilDialogListener INSTANCE = new UtilDialogListener();

    UtilDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        com.blankj.utilcode.util.e.e();
    }
}
