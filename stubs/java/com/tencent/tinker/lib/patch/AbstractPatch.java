// Stand-in for Tinker's AbstractPatch (com.tencent.tinker, not served by the registry), as far as Bugly's
// Beta.installTinker calls it: this app loads no patches.
package com.tencent.tinker.lib.patch;

public abstract class AbstractPatch {
}
