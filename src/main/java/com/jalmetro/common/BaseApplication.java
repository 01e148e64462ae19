/*
 * Application entry that passes startup to Tinker's loader, naming BuglyAppLike as its delegate,
 * and keeps the most recently constructed instance in a static.
 */
package com.jalmetro.common;

import com.tencent.tinker.loader.app.TinkerApplication;

public class BaseApplication extends TinkerApplication {

    private static BaseApplication instance;

    public BaseApplication() {
        super(0,
                "com.jalmetro.common.BuglyAppLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
        instance = this;
    }

    public static BaseApplication getInstance(){
        return instance;
    }
}
