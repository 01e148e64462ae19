/*
 * Handles a failed upload on the UI thread: stops a playing preview, closes the progress dialog,
 * then shows the failure reason as a long toast.
 */
package com.evtaza.hkclass.ui.pass.record;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.tencent.rtmp.TXVodPlayer;
import com.jalmetro.common.widget.CustomToast;

final class UploadErrorRunnable implements Runnable {
    final UploadCompletedCallback owner;
    final ClientException clientError;
    final ServiceException serviceError;

    @Override
    public final void run() {
        // The fragment is reached through two owners: the completed callback, then the click
        // listener that started the upload. Unlike the pause at upload start, a failure stops
        // playback outright.
        TXVodPlayer previewPlayer = this.owner.owner.fragment.getPreviewPlayer();
        if (previewPlayer != null && previewPlayer.isPlaying()) {
            TXVodPlayer previewPlayer2 = this.owner.owner.fragment.getPreviewPlayer();
            if (previewPlayer2 != null) {
                previewPlayer2.stopPlay(true);
            }
        }
        // The dialog is closed whatever the error, so it does not stay up after the upload has
        // ended.
        ProgressDialog progressDialog = this.owner.owner.fragment.getProgressDialog();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The client error's message wins when both exceptions are set. The service error is used
        // only when the client error is null, and with neither set no toast appears.
        if (this.clientError != null) {
            CustomToast.getInstance().showText(this.owner.owner.fragment.getAppContext(), this.clientError.getMessage(), Toast.LENGTH_LONG);
        } else if (this.serviceError != null) {
            CustomToast.getInstance().showText(this.owner.owner.fragment.getAppContext(), this.serviceError.getMessage(), Toast.LENGTH_LONG);
        }
    }

    UploadErrorRunnable(UploadCompletedCallback uploadCompletedCallback, ClientException clientException, ServiceException serviceException) {
        this.owner = uploadCompletedCallback;
        this.clientError = clientException;
        this.serviceError = serviceException;
    }
}
