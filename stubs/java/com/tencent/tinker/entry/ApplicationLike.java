// Stand-in for Tinker's ApplicationLike (com.tencent.tinker, not served by the registry): the
// application delegate that TinkerApplication creates and drives.
package com.tencent.tinker.entry;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

public abstract class ApplicationLike {
    private final Application application;

    public ApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                           long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        this.application = application;
    }

    public Application getApplication() { return application; }

    public void onBaseContextAttached(Context base) {}
    public void onCreate() {}
    public void onTerminate() {}
}
