package com.evtaza.hkclass.ui.setting;

import android.content.DialogInterface;

/**
 * Confirm button of the cache dialog. It reads neither the dialog nor the button index, and leaves
 * dismissing to the dialog.
 */
final class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
    public static final ClearCacheConfirmListener INSTANCE = new ClearCacheConfirmListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        com.blankj.utilcode.util.AppUtils.launchAppDetailsSettings();
    }

    ClearCacheConfirmListener() {
    }
}
