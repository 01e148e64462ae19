/*
 * Startup step of one module; it receives the Application and returns a Boolean.
 */
package com.jalmetro.common.app

import android.app.Application

/**
 * 模块初始化接口，ModuleLoader 在用户同意协议后依次调用。
 */
interface IModuleInit {
    fun onInitAhead(application: Application): Boolean
}
