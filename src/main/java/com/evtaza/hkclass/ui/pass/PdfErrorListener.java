/*
 * Receives PDF viewer load errors and moves their handling onto the UI thread through ThreadUtils,
 * passing the throwable along.
 */
package com.evtaza.hkclass.ui.pass;

import com.blankj.utilcode.util.ThreadUtils;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;

final class PdfErrorListener implements OnErrorListener {

    final PdfLoadRunnable owner;

    @Override
    public final void onError(Throwable it) {
        ThreadUtils.runOnUiThread(new PdfLoadErrorRunnable(this, it));
    }

    PdfErrorListener(PdfLoadRunnable owner) {
        this.owner = owner;
    }
}
