/*
 * Forwards each OSS upload progress report to the UI thread as an UploadProgressRunnable. The
 * runnable carries the transferred and total byte counts, so the fragment's progress dialog can be
 * updated there.
 */
package com.evtaza.hkclass.ui.setting;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.ThreadUtils;

final class UploadProgressCallback<T> implements OSSProgressCallback<PutObjectRequest> {
    final SettingFragment fragment;

    @Override
    public final void onProgress(PutObjectRequest request, long transferred, long total) {
        ThreadUtils.runOnUiThread(new UploadProgressRunnable(this, transferred, total));
    }

    UploadProgressCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }
}
