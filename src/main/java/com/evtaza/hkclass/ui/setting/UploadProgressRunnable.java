/*
 * Writes the upload progress, as a whole percent, into the fragment's progress dialog if that
 * dialog exists.
 */
package com.evtaza.hkclass.ui.setting;

import android.app.ProgressDialog;

final class UploadProgressRunnable implements Runnable {
    final UploadProgressCallback callback;
    final long transferred;
    final long total;

    @Override
    public final void run() {
        ProgressDialog uploadDialog = this.callback.fragment.getUploadDialog();
        if (uploadDialog != null) {
            // The percent comes from float division, then truncation to int. For example, 512 of
            // 2048 bytes gives 0.25 × 100 = 25, shown as 25%, and 1023 of 2048 gives 49.95, shown
            // as 49%.
            String message = "图片上传中：" + (int) ((float) this.transferred / (float) this.total * 100) + "%";
            uploadDialog.setMessage(message);
        }
    }

    UploadProgressRunnable(UploadProgressCallback callback, long transferred, long total) {
        this.callback = callback;
        this.transferred = transferred;
        this.total = total;
    }
}
