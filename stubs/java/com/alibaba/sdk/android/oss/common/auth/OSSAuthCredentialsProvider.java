// Stand-in for Aliyun OSS's OSSAuthCredentialsProvider (not served by the registry): holds the
// URL of the app server that hands out upload credentials.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSAuthCredentialsProvider {
    public final String authServerUrl;

    public OSSAuthCredentialsProvider(String authServerUrl) {
        this.authServerUrl = authServerUrl;
    }
}
