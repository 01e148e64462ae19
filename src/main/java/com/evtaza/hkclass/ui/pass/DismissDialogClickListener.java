/*
 * Dialog button handler that only closes the dialog it was clicked in; one shared stateless
 * instance is exposed for reuse.
 */
package com.evtaza.hkclass.ui.pass;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public static final DismissDialogClickListener DISMISS_LISTENER = new DismissDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
