/*
 * Application delegate that the Tinker loader drives through onBaseContextAttached and then
 * onCreate. The base context is stored in a static before MultiDex installs. onCreate registers
 * this object on the default EventBus, sets the singleton and attaches the activity callbacks.
 * Heavier setup waits for an AgreementAcceptEvent: on the main thread it installs Tinker through
 * Bugly Beta, initialises the modules and then posts InitFinishedEvent. onTerminate undoes the
 * EventBus registration and clears Glide memory and ARouter.
 */
package com.jalmetro.common;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.jalmetro.common.app.ModuleLoader;
import com.jalmetro.common.data.AppResoucesBean;
import com.jalmetro.common.event.AgreementAcceptEvent;
import com.jalmetro.common.event.InitFinishedEvent;
import com.jalmetro.common.sound.SoundManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuglyAppLike extends DefaultApplicationLike {

    public static final String TAG = "Tinker.BuglyAppLike";

    public List<AppResoucesBean> appResoucesBeanList;
    private final Application.ActivityLifecycleCallbacks debugListener;

    public static Context sContext;
    final SoundManager myAudioManager = new SoundManager();
    public static Typeface typeface;

    private static BuglyAppLike instance;

    /**
     * 全局上下文
     */
    public static Context getAppContext() {
        // Set only in onBaseContextAttached, so a call before that returns null.
        return sContext;
    }


    public static BuglyAppLike getApplicationLike() {
        // Null until onCreate has run.
        return instance;
    }

    public void init() {
        setActivityListener();
    }

    public void setActivityListener() {
        registerActivityLifecycleCallback(debugListener);
    }


    public BuglyAppLike(Application application,
                        int tinkerFlags,
                        boolean tinkerLoadVerifyFlag,
                        long applicationStartElapsedTime,
                        long applicationStartMillisTime,
                        Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        // The callbacks object is only built here; init registers it with the application during
        // onCreate.
        this.debugListener = new DebugActivityCallbacks(this);
    }


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Stored before MultiDex.install, so getAppContext works as soon as the base context is
        // attached.
        sContext = base;
        MultiDex.install(base);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Without this registration onReceiveAgreementAccept would never be called; onTerminate
        // removes it again.
        EventBus.getDefault().register(this);
        instance = this;
        init();
    }

    // 用户同意协议后再初始化后续SDK和模块
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAgreementAccept(AgreementAcceptEvent event) {
        // Uses the singleton set in onCreate. InitFinishedEvent is posted last, so subscribers
        // hear of it only after Tinker and the modules are set up.
        Beta.installTinker(getApplicationLike());
        // 模块初始化
        ModuleLoader.initModules(getApplicationLike().getApplication());
        EventBus.getDefault().post(new InitFinishedEvent());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        EventBus.getDefault().unregister(this);
        com.bumptech.glide.Glide.get(getAppContext()).clearMemory();
        ARouter.getInstance().destroy();
    }

    /**
     * 注册activty生命周期回调
     *
     * @param callback ActivityLifecycleCallbacks
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }
}
