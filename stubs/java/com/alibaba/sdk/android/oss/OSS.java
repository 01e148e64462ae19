// Stand-in for Aliyun OSS's OSS client interface (com.aliyun.dpa:oss-android-sdk, not served by
// the registry): only the members that the app calls.
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

public interface OSS {
    void putObject(PutObjectRequest request) throws Exception;

    String presignPublicObjectURL(String bucketName, String objectKey);

    /** Puts the file on a thread of its own and tells the callback on that thread. */
    OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback);
}
