// Stand-in for Tinker's UpgradePatchRetry (com.tencent.tinker, not served by the registry), as far as Bugly's
// Beta.installTinker calls it: this app loads no patches.
package com.tencent.tinker.lib.util;

import android.content.Context;

public class UpgradePatchRetry {
    private static UpgradePatchRetry instance;

    public static synchronized UpgradePatchRetry getInstance(Context context) {
        if (instance == null) instance = new UpgradePatchRetry();
        return instance;
    }

    /** No patch is applied here, so there is no patch to retry. */
    public void setRetryEnable(boolean enable) {}
}
