// Stand-in for Aliyun OSS's running request (not served by the registry): it can be cancelled.
package com.alibaba.sdk.android.oss.internal;

public class OSSAsyncTask<T> {
    public Thread thread;
    private volatile boolean canceled;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isCompleted() {
        return thread != null && !thread.isAlive();
    }
}
