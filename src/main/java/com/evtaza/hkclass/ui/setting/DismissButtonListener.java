/*
 * A plain Android dialog button handler that closes the dialog and does nothing else. One
 * stateless INSTANCE can be shared by any number of dialogs.
 */
package com.evtaza.hkclass.ui.setting;

import android.content.DialogInterface;

final class DismissButtonListener implements DialogInterface.OnClickListener {
    public static final DismissButtonListener INSTANCE = new DismissButtonListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    DismissButtonListener() {
    }
}
