/*
 * Closes the loading dialog of the activity reached through the error handler's loader, if one
 * exists. It then shows a short toast saying the courseware failed to load.
 */
package com.evtaza.hkclass.ui.study;

import android.app.ProgressDialog;

import com.blankj.utilcode.util.ToastUtils;

final class LoadFailedRunnable implements Runnable {
    final PdfLoadErrorHandler owner;

    @Override
    public final void run() {
        ProgressDialog dialog = CourseWareDetailActivity.getLoadingDialog(this.owner.loader.activity);
        if (dialog != null) {
            dialog.dismiss();
        }
        ToastUtils.showShort("课件加载失败！");
    }

    LoadFailedRunnable(PdfLoadErrorHandler owner) {
        this.owner = owner;
    }
}
