// Stand-in for Aliyun OSS's server-side error (not served by the registry).
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
