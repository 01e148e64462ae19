// Stand-in for Tinker's DefaultTinkerResultService (com.tencent.tinker, not served by the registry), as far as Bugly's
// Beta.installTinker calls it: this app loads no patches.
package com.tencent.tinker.lib.service;

import android.app.Service;

public abstract class DefaultTinkerResultService extends Service {
}
