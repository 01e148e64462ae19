package com.jalmetro.common.app

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.Consts

/**
 * 模块加载：初始化路由，再按类名创建并运行各模块的 IModuleInit。
 */
object ModuleLoader {
    private val MODULE_INITS = arrayOf(
        "com.jalmetro.common.app.CommonModuleInit",
        "com.evtaza.hkclass.HKModuleInit",
        "com.ralvivex.main.app.QCBModuleInit"
    )

    /** The route tables: ARouter's own and the app's, in the form and package that arouter-compiler generates. */
    private val ROUTE_TABLES = setOf(
        "${Consts.ROUTE_ROOT_PAKCAGE}.ARouter\$\$Root\$\$arouterapi",
        "${Consts.ROUTE_ROOT_PAKCAGE}.ARouter\$\$Providers\$\$arouterapi",
        "${Consts.ROUTE_ROOT_PAKCAGE}.ARouter\$\$Root\$\$common",
        "${Consts.ROUTE_ROOT_PAKCAGE}.ARouter\$\$Providers\$\$common",
        "${Consts.ROUTE_ROOT_PAKCAGE}.ARouter\$\$Root\$\$hkclass",
        "${Consts.ROUTE_ROOT_PAKCAGE}.ARouter\$\$Root\$\$main"
    )

    @JvmStatic
    fun initModules(application: Application) {
        registerRouteTables(application)
        ARouter.init(application)
        for (name in MODULE_INITS) {
            (Class.forName(name).newInstance() as IModuleInit).onInitAhead(application)
        }
    }

    /**
     * ARouter finds the route tables by scanning the APK's dex files unless its route-map cache
     * was written for this version; the tables are listed there (as arouter-register does at build
     * time), so they are found where there is no dex to scan.
     */
    private fun registerRouteTables(application: Application) {
        val info = application.packageManager.getPackageInfo(application.packageName, 0)
        application.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
            .putStringSet(Consts.AROUTER_SP_KEY_MAP, ROUTE_TABLES)
            .putString(Consts.LAST_VERSION_NAME, info.versionName)
            .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
            .apply()
    }
}
