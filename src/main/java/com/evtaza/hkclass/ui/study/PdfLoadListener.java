/*
 * Bridges the PDF viewer's load-complete callback onto the activity's UI thread, handing the
 * loaded page count to PageCountCheckRunnable.
 */
package com.evtaza.hkclass.ui.study;

final class PdfLoadListener implements com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener {
    final PdfLoadTask owner;

    @Override
    public final void loadComplete(int loadedPages) {
        this.owner.activity.runOnUiThread(new PageCountCheckRunnable(this, loadedPages));
    }

    PdfLoadListener(PdfLoadTask owner) {
        this.owner = owner;
    }
}
