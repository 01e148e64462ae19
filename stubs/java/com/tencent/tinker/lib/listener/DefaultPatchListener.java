// Stand-in for Tinker's DefaultPatchListener (com.tencent.tinker, not served by the registry), as far as Bugly's
// Beta.installTinker calls it: this app loads no patches.
package com.tencent.tinker.lib.listener;

import android.content.Context;

/** Refuses every patch: there is no patch service in this app. */
public class DefaultPatchListener implements PatchListener {
    protected final Context context;

    public DefaultPatchListener(Context context) { this.context = context; }

    @Override
    public int onPatchReceived(String path) { return patchCheck(path, null); }

    protected int patchCheck(String path, String patchMd5) { return -1; }
}
