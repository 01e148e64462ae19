// Stand-in for Aliyun OSS's ServiceException (not served by the registry): the storage server
// refused the request with an HTTP error status.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    private final int statusCode;
    private final String rawMessage;
    private final String requestId;
    private final String hostId;

    public ServiceException(int statusCode, String rawMessage, String requestId, String hostId) {
        super("HTTP " + statusCode);
        this.statusCode = statusCode;
        this.rawMessage = rawMessage;
        this.requestId = requestId;
        this.hostId = hostId;
    }

    public String getErrorCode() { return String.valueOf(statusCode); }

    public String getRequestId() { return requestId; }

    public String getHostId() { return hostId; }

    public String getRawMessage() { return rawMessage; }
}
