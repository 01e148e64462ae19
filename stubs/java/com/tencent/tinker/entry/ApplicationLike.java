// Stand-in for Tinker's ApplicationLike (com.tencent.tinker, not served by the registry): the
// application delegate that TinkerApplication creates and drives.
package com.tencent.tinker.entry;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

public abstract class ApplicationLike {
    private final Application application;
    private final long applicationStartElapsedTime;

    public ApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                           long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        this.application = application;
        this.applicationStartElapsedTime = applicationStartElapsedTime;
    }

    public Application getApplication() { return application; }
    public long getApplicationStartElapsedTime() { return applicationStartElapsedTime; }

    public void onBaseContextAttached(Context base) {}
    public void onCreate() {}
    public void onTerminate() {}
    public void onLowMemory() {}
    public void onTrimMemory(int level) {}
    public void onConfigurationChanged(Configuration newConfig) {}
}
