/*
 * Stateless dialog click listener whose onClick ignores both the dialog and the button index; one
 * shared INSTANCE serves every use.
 */
package com.evtaza.hkclass.ui.user.complaint;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    NoOpDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
