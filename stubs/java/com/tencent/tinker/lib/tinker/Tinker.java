// Stand-in for Tinker's Tinker (com.tencent.tinker, not served by the registry), as far as Bugly's
// Beta.installTinker calls it: this app loads no patches.
package com.tencent.tinker.lib.tinker;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;

/** The installed Tinker: who reports and who receives patches. */
public class Tinker {
    final ApplicationLike applicationLike;
    final LoadReporter loadReporter;
    final PatchReporter patchReporter;
    final PatchListener listener;

    Tinker(ApplicationLike applicationLike, LoadReporter loadReporter, PatchReporter patchReporter, PatchListener listener) {
        this.applicationLike = applicationLike;
        this.loadReporter = loadReporter;
        this.patchReporter = patchReporter;
        this.listener = listener;
    }
}
