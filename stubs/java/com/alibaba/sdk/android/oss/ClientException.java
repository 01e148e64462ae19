// Stand-in for Aliyun OSS's ClientException (not served by the registry): a local or network failure.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(Throwable cause) {
        super(cause);
    }
}
