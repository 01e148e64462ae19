/*
 * Runs on the UI thread after a failed upload and closes the fragment's progress dialog. The null
 * check covers a fragment whose dialog is null.
 */
package com.evtaza.hkclass.ui.setting;

import android.app.ProgressDialog;

final class UploadDismissRunnable implements Runnable {
    final UploadCompletedCallback callback;

    @Override
    public final void run() {
        ProgressDialog dialog = this.callback.fragment.getUploadDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    UploadDismissRunnable(UploadCompletedCallback callback) {
        this.callback = callback;
    }
}
