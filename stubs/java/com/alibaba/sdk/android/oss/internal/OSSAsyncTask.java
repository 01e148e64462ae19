// Stand-in for Aliyun OSS's OSSAsyncTask (not served by the registry): an upload running on its own
// thread. A cancelled task reports neither success nor failure.
package com.alibaba.sdk.android.oss.internal;

import java.util.concurrent.Future;

public class OSSAsyncTask<T> {
    private Future<?> future;
    private volatile boolean canceled;

    public void start(Future<?> future) { this.future = future; }

    public boolean isCompleted() { return future.isDone(); }

    public boolean isCanceled() { return canceled; }

    public void cancel() {
        canceled = true;
        future.cancel(true);
    }
}
