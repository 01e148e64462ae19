/*
 * Receives the final outcome of the video upload and moves it to the UI thread through the
 * fragment's activity: success goes to a result runnable with the request, and failure goes to an
 * error runnable with both exceptions.
 */
package com.evtaza.hkclass.ui.pass.record;

import android.app.Activity;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public final class UploadCompletedCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final UploadClickListener owner;

    @Override
    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
        // When the fragment has no activity, nothing is posted and the success is dropped.
        Activity activity = this.owner.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new UploadResultRunnable(this, putObjectRequest));
        }
    }

    @Override
    public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
        // Either exception may be null; the error runnable decides which message to show. With no
        // activity, the failure is dropped.
        Activity activity = this.owner.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new UploadErrorRunnable(this, clientException, serviceException));
        }
    }

    UploadCompletedCallback(UploadClickListener uploadClickListener) {
        this.owner = uploadClickListener;
    }
}
