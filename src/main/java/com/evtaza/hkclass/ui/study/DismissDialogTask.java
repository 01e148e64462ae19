/*
 * Runnable that closes the activity's loading dialog if there is one; PdfLoadTask posts it to the
 * UI thread when loading throws.
 */
package com.evtaza.hkclass.ui.study;

import android.app.ProgressDialog;

final class DismissDialogTask implements Runnable {
    final PdfLoadTask loader;

    DismissDialogTask(PdfLoadTask loader) {
        this.loader = loader;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProgressDialog dialog = CourseWareDetailActivity.getLoadingDialog(this.loader.activity);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
