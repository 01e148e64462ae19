/*
 * Handles a PDF load failure on the UI thread: logs the error message, closes the fragment's
 * loading dialog if there is one, and shows a short failure toast.
 */
package com.evtaza.hkclass.ui.pass;

import android.app.ProgressDialog;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;

final class PdfLoadErrorRunnable implements Runnable {
    final PdfErrorListener handler;
    final Throwable error;

    @Override
    public final void run() {
        // A null message is still logged, as the text "null" after the prefix.
        Log.d("initData", "initData: " + error.getMessage());
        ProgressDialog progressDialog = PassCourseWareFragment.getProgressDialog(handler.owner.fragment);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The toast is shown even when no loading dialog was open.
        ToastUtils.showShort("课件加载失败！");
    }

    PdfLoadErrorRunnable(PdfErrorListener pdfErrorListener, Throwable error) {
        this.handler = pdfErrorListener;
        this.error = error;
    }
}
