// Stand-in for Tinker's PatchListener (com.tencent.tinker, not served by the registry), as far as Bugly's
// Beta.installTinker calls it: this app loads no patches.
package com.tencent.tinker.lib.listener;

public interface PatchListener {
    int onPatchReceived(String path);
}
