/*
 * When onInitAhead runs, creates the WeChat API handle, registers the app with WeChat and keeps
 * the handle in the static MIWXAPI field.
 */
package com.ralvivex.main.app;

import android.app.Application;

import com.jalmetro.common.app.IModuleInit;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 主模块初始化：微信（图片库由 CommonModuleInit 初始化）。The WeChat app id is the system property hkclass.wechatAppId.
 */
public class QCBModuleInit implements IModuleInit {
    /**
     * Null until onInitAhead has run.
     */
    public static IWXAPI MIWXAPI;

    public static IWXAPI getMIWXAPI() {
        return MIWXAPI;
    }

    @Override
    public boolean onInitAhead(Application application) {
        String appId = System.getProperty("hkclass.wechatAppId");
        MIWXAPI = WXAPIFactory.createWXAPI(application, appId, true);
        MIWXAPI.registerApp(appId);
        return false;
    }
}
