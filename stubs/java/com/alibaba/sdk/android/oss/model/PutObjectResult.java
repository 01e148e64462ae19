// Stand-in for Aliyun OSS's PutObjectResult (not served by the registry).
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
