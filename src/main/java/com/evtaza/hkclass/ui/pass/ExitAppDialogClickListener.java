/*
 * Dialog button handler that, whatever button index it gets, opens the system app-details settings
 * page through the utility library; one shared instance is exposed.
 */
package com.evtaza.hkclass.ui.pass;

import android.content.DialogInterface;

final class ExitAppDialogClickListener implements DialogInterface.OnClickListener {

    public static final ExitAppDialogClickListener EXIT_APP_LISTENER = new ExitAppDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        com.blankj.utilcode.util.PermissionUtils.launchAppDetailsSettings();
    }
}
