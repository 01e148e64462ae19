/*
 * Closes the courseware loading dialog once the PDF view's page count matches the count from the
 * load-complete callback.
 */
package com.evtaza.hkclass.ui.study;

import android.app.ProgressDialog;

import com.github.barteksc.pdfviewer.PDFView;

final class PageCountCheckRunnable implements Runnable {
    final PdfLoadListener owner;
    final int loadedPages;

    @Override
    public final void run() {
        int pages = this.loadedPages;
        PDFView pdfView = CourseWareDetailActivity.getPdfView(this.owner.owner.activity);
        if (pdfView != null) {
            // Only an exact match dismisses the dialog. For example, 12 loaded pages against a
            // view count of 12 closes it, while any other pair leaves it showing.
            if (pages == pdfView.getPageCount()) {
                ProgressDialog dialog = CourseWareDetailActivity.getLoadingDialog(this.owner.owner.activity);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }

    PageCountCheckRunnable(PdfLoadListener owner, int loadedPages) {
        this.owner = owner;
        this.loadedPages = loadedPages;
    }
}
