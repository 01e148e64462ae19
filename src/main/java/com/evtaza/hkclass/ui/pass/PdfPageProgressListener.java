/*
 * Called when the PDF viewer finishes loading; the int it reports is handed to a page-progress
 * runnable run on the UI thread.
 */
package com.evtaza.hkclass.ui.pass;

import com.blankj.utilcode.util.ThreadUtils;

final class PdfPageProgressListener implements com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener {
    final PdfLoadRunnable owner;

    @Override
    public final void loadComplete(int page) {
        ThreadUtils.runOnUiThread(new PageProgressRunnable(this, page));
    }

    PdfPageProgressListener(PdfLoadRunnable owner) {
        this.owner = owner;
    }
}
