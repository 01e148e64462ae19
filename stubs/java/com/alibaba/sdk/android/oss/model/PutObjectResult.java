// Stand-in for Aliyun OSS's put result (not served by the registry); nothing of it is read.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
