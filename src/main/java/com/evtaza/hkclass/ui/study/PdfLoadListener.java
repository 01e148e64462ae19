package com.evtaza.hkclass.ui.study;

/**
 * Receives the loaded page count and moves the check to the UI thread, where the view and dialog
 * are touched.
 */
final class PdfLoadListener implements com.github.barteksc.pdfviewer.b.d_2 {
    final PdfLoadTask owner;

    @Override
    public final void a(int loadedPages) {
        this.owner.activity.runOnUiThread(new PageCountCheckRunnable(this, loadedPages));
    }

    PdfLoadListener(PdfLoadTask owner) {
        this.owner = owner;
    }
}
