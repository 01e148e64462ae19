// Stand-in for Aliyun OSS's PutObjectRequest (not served by the registry).
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

public class PutObjectRequest {
    /**
     * Plain public fields here, unlike the SDK's class, which uses getters and setters.
     */
    public final String bucketName;
    public final String objectKey;
    public final String uploadFilePath;
    public OSSProgressCallback<PutObjectRequest> progressCallback;

    public PutObjectRequest(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public void setProgressCallback(OSSProgressCallback<PutObjectRequest> progressCallback) {
        this.progressCallback = progressCallback;
    }
}
