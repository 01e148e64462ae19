// Stand-in for Tinker's DefaultPatchReporter (com.tencent.tinker, not served by the registry), as far as Bugly's
// Beta.installTinker calls it: this app loads no patches.
package com.tencent.tinker.lib.reporter;

import android.content.Context;

public class DefaultPatchReporter implements PatchReporter {
    protected final Context context;

    public DefaultPatchReporter(Context context) { this.context = context; }
}
