/*
 * Sets up shared facilities at module start. It creates a "log" folder under the app's private
 * files directory, records its path for the log helpers, and initializes Fresco.
 */
package com.jalmetro.common.app

import android.app.Application
import com.facebook.drawee.backends.pipeline.Fresco
import java.io.File

/**
 * 公共模块初始化。
 */
class CommonModuleInit : IModuleInit {
    override fun onInitAhead(application: Application): Boolean {
        // Until this runs, the folder path is unset and Logger writes to logcat only.
        logDir = File(application.filesDir, "log").apply { mkdirs() }.absolutePath
        Fresco.initialize(application) // SimpleDraweeView needs it before its first inflation
        return false
    }

    companion object {
        private var logDir = ""

        /** 腾讯 SDK 在登录后初始化；本应用未集成，无需操作。 */
        @JvmStatic
        fun initTencentSdk() {}

        @JvmStatic
        fun getLogDir(): String = logDir

        @JvmStatic
        fun getLogPrefix(): String = "hkclass"
    }
}
