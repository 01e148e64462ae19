/*
 * Rewrites the progress dialog message as a whole-number upload percentage.
 */
package com.evtaza.hkclass.ui.pass.record;

import android.app.ProgressDialog;

final class UploadProgressRunnable implements Runnable {
    final OssUploadProgressCallback handler;
    final long bytesDone;
    final long totalBytes;

    @Override
    public final void run() {
        ProgressDialog progressDialog = this.handler.owner.fragment.getProgressDialog();
        // A null dialog skips the update entirely.
        if (progressDialog != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("视频上传：");
            // Computed in float, then truncated: 512 of 2048 bytes gives 25, and 2047 of 2048
            // gives 99. With a zero total, 0 done gives NaN, which casts to 0; anything more gives
            // Integer.MAX_VALUE.
            sb.append((int) (((float) this.bytesDone) / ((float) this.totalBytes) * 100.0f));
            sb.append('%');
            progressDialog.setMessage(sb.toString());
        }
    }

    UploadProgressRunnable(OssUploadProgressCallback ossUploadProgressCallback, long bytesDone, long totalBytes) {
        this.handler = ossUploadProgressCallback;
        this.bytesDone = bytesDone;
        this.totalBytes = totalBytes;
    }
}
