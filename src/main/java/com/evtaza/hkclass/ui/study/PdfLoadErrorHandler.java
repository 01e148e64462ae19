/*
 * Receives the PDF viewer's load error and runs LoadFailedRunnable on the activity's UI thread;
 * the throwable is not passed on.
 */
package com.evtaza.hkclass.ui.study;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

final class PdfLoadErrorHandler implements OnErrorListener {
    final PdfLoadTask loader;

    PdfLoadErrorHandler(PdfLoadTask loader) {
        this.loader = loader;
    }

    @Override // com.github.barteksc.pdfviewer.listener.OnErrorListener
    public final void onError(Throwable it) {
        this.loader.activity.runOnUiThread(new LoadFailedRunnable(this));
    }
}
