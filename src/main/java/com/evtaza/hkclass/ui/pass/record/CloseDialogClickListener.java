/*
 * Dialog button handler that ignores which button was pressed and opens the system app-details
 * settings page for this app; one shared instance is exposed.
 */
package com.evtaza.hkclass.ui.pass.record;

import android.content.DialogInterface;

final class CloseDialogClickListener implements DialogInterface.OnClickListener {

    public static final CloseDialogClickListener CLOSE_LISTENER = new CloseDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        com.blankj.utilcode.util.PermissionUtils.launchAppDetailsSettings();
    }
}
