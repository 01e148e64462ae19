package com.evtaza.hkclass.ui.user.feedback

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest

/** The progress of the upload of the photo at [index]; the progress dialog shows no figures, so nothing reads it. */
class UploadProgressCallback(val index: Int, val uploader: PhotoUploader) : OSSProgressCallback<PutObjectRequest> {
    override fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {}
}
