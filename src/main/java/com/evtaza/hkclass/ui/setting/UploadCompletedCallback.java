/*
 * Receives the result of an OSS object upload, which may arrive on a worker thread, and moves the
 * follow-up onto the UI thread. On failure, the fragment's upload progress dialog is closed. On
 * success, AvatarUpdateRunnable runs, and it can reach the fragment and file through this
 * callback.
 */
package com.evtaza.hkclass.ui.setting;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ThreadUtils;

import java.io.File;

public final class UploadCompletedCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final SettingFragment fragment;
    /**
     * The local file that was uploaded, kept so the success step can reach it.
     */
    final File file;

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // Client and service errors are handled alike: the only reaction is closing the progress
        // dialog.
        ThreadUtils.runOnUiThread(new UploadDismissRunnable(this));
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        ThreadUtils.runOnUiThread(new AvatarUpdateRunnable(this));
    }

    UploadCompletedCallback(SettingFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }
}
