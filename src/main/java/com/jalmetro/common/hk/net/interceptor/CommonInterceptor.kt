/*
 * Rebuilds each outgoing request with a bearer Authorization header, a device id and an app id
 * from AppSettings, then passes it down the chain.
 */
package com.jalmetro.common.hk.net.interceptor

import android.app.Application
import com.jalmetro.common.utils.AppSettings
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class CommonInterceptor(val context: Application) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder: Request.Builder = chain.request().newBuilder()
        // header() replaces any value already set under the same name.
        builder.header("Authorization", "Bearer ${AppSettings.token}")
        builder.header("appDevice", AppSettings.getDeviceId(context))
        builder.header("ClientX", AppSettings.appId)
        return chain.proceed(builder.build())
    }
}
