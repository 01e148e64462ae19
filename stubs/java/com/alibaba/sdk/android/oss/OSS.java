// Stand-in for Aliyun OSS's OSS client interface (com.aliyun.dpa:oss-android-sdk, not served by
// the registry): only the members that the app calls.
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

public interface OSS {
    void putObject(PutObjectRequest request) throws Exception;

    String presignPublicObjectURL(String bucketName, String objectKey);
}
