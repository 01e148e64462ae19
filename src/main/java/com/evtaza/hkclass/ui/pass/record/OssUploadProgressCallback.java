/*
 * Relays upload progress from the object-storage client to the UI thread, where a progress
 * runnable rewrites the dialog text from the current and total byte counts.
 */
package com.evtaza.hkclass.ui.pass.record;

import android.app.Activity;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

final class OssUploadProgressCallback implements OSSProgressCallback<PutObjectRequest> {
    final UploadClickListener owner;

    @Override
    public final void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
        // If the fragment has no activity, the update is dropped, so a detached fragment's dialog
        // is never touched.
        Activity activity = this.owner.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new UploadProgressRunnable(this, currentSize, totalSize));
        }
    }

    OssUploadProgressCallback(UploadClickListener uploadClickListener) {
        this.owner = uploadClickListener;
    }
}
