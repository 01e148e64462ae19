/*
 * Activity lifecycle callbacks whose methods are all empty, so registering them changes nothing.
 * The BuglyAppLike argument is taken but not stored.
 */
package com.jalmetro.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 调试用的 Activity 生命周期回调，发布版本不做任何事。
 */
class DebugActivityCallbacks(appLike: BuglyAppLike) : Application.ActivityLifecycleCallbacks {
    /**
     * The empty bodies are needed because the interface requires all seven methods.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
