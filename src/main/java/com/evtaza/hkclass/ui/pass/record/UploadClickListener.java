/*
 * Upload button handler for the joined video: it builds an object key, pauses a playing preview,
 * resets and shows the progress dialog, then starts an asynchronous object-storage put of the
 * joined file. Progress and the final outcome come back through the two callbacks, which hop to
 * the UI thread, and the returned task handle is stored on the fragment.
 */
package com.evtaza.hkclass.ui.pass.record;

import android.app.ProgressDialog;
import android.view.View;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.tencent.rtmp.TXVodPlayer;
import com.jalmetro.common.utils.OssUploader;

import java.util.Random;

final class UploadClickListener implements View.OnClickListener {
    final PassVideoRecordFragment fragment;

    @Override
    public final void onClick(View view) {
        // The key is the current time in milliseconds, an underscore, a random int from 0 to 998
        // and "_join.mp4", for example 12345_42_join.mp4.
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(System.currentTimeMillis()));
        sb.append("_");
        sb.append(new Random().nextInt(999));
        sb.append("_join.mp4");
        String objectKey = sb.toString();
        TXVodPlayer previewPlayer = this.fragment.getPreviewPlayer();
        // Only a playing preview is paused; a null or idle player is left alone.
        if (previewPlayer != null && previewPlayer.isPlaying()) {
            TXVodPlayer previewPlayer2 = this.fragment.getPreviewPlayer();
            if (previewPlayer2 != null) {
                previewPlayer2.pause();
            }
        }
        ProgressDialog progressDialog = this.fragment.getProgressDialog();
        // A dialog already showing is dismissed before show() is called again, so it reappears
        // with the new title and a 0% message.
        if (progressDialog != null && progressDialog.isShowing()) {
            ProgressDialog progressDialog2 = this.fragment.getProgressDialog();
            if (progressDialog2 != null) {
                progressDialog2.dismiss();
            }
        }
        ProgressDialog progressDialog3 = this.fragment.getProgressDialog();
        if (progressDialog3 != null) {
            progressDialog3.show();
        }
        ProgressDialog progressDialog4 = this.fragment.getProgressDialog();
        if (progressDialog4 != null) {
            progressDialog4.setTitle("视频上传中");
        }
        ProgressDialog progressDialog5 = this.fragment.getProgressDialog();
        if (progressDialog5 != null) {
            progressDialog5.setMessage("视频上传：0%");
        }
        // The bucket name is fixed, and the body is the local file at the fragment's joined-video
        // path.
        PutObjectRequest putObjectRequest = new PutObjectRequest("hellokidvip", objectKey, PassVideoRecordFragment.getJoinPath(this.fragment));
        // The progress callback must be set before the put starts so that it receives every
        // update.
        putObjectRequest.setProgressCallback(new OssUploadProgressCallback(this));
        PassVideoRecordFragment.setUploadTask(this.fragment, OssUploader.INSTANCE.getClient().asyncPutObject(putObjectRequest, new UploadCompletedCallback(this)));
    }

    UploadClickListener(PassVideoRecordFragment passVideoRecordFragment) {
        this.fragment = passVideoRecordFragment;
    }
}
