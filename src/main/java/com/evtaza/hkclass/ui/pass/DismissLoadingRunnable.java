/*
 * Closes the loading dialog of the fragment reached through the owning PDF load runnable.
 */
package com.evtaza.hkclass.ui.pass;

import android.app.ProgressDialog;

final class DismissLoadingRunnable implements Runnable {
    final PdfLoadRunnable owner;

    @Override
    public final void run() {
        // The dialog is looked up when this runs, not when it is built, and a null dialog is
        // skipped, so running it with no dialog does nothing.
        ProgressDialog progressDialog = PassCourseWareFragment.getProgressDialog(owner.fragment);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    DismissLoadingRunnable(PdfLoadRunnable pdfLoadRunnable) {
        this.owner = pdfLoadRunnable;
    }
}
