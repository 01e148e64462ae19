package com.evtaza.hkclass.ui.setting;

import android.content.DialogInterface;

/**
 * Opens the app's settings. It reads neither the dialog nor the button index, and leaves
 * dismissing to the dialog.
 */
final class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    public static final OpenAppSettingsListener INSTANCE = new OpenAppSettingsListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        com.blankj.utilcode.util.AppUtils.launchAppDetailsSettings();
    }

    OpenAppSettingsListener() {
    }
}
