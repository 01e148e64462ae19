// Stand-in for Aliyun OSS's ClientConfiguration (not served by the registry).
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {
    int connectionTimeout = 60000;
    int socketTimeout = 60000;

    public void setConnectionTimeout(int millis) { connectionTimeout = millis; }
    public void setSocketTimeout(int millis) { socketTimeout = millis; }
    public void setMaxConcurrentRequest(int count) {}
    public void setMaxErrorRetry(int count) {}
}
