/*
 * Logs in by account against the backend started by startModules, stores the returned token in
 * AppSettings, and then checks that a config request succeeds with it. It then checks that the
 * same request fails as not logged in once the token is cleared. The order matters because each
 * config call depends on the token stored just before it.
 */
package com.jalmetro.common

import com.evtaza.hkclass.AppTest
import com.evtaza.hkclass.ui.login.api.AccountApi
import com.jalmetro.common.hk.net.HKRetrofitManager
import com.jalmetro.common.hk.net.LoginReq
import com.jalmetro.common.hk.net.excption.ApiException
import com.jalmetro.common.hk.net.response.ResponseTransformer
import com.jalmetro.common.utils.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Test

/** Every request carries the stored token; the backend refuses one without it as not logged in. */
class CommonInterceptorTest : AppTest() {
    @Test
    fun requestsCarryTheStoredToken() {
        startModules()
        val api = HKRetrofitManager.instance.create(AccountApi::class.java)
        val login = api.loginByAccount(LoginReq("13800000000", "abc123", channel = "AndroidApp"))
            .compose(ResponseTransformer.handleResult()).blockingFirst()
        // Later requests read the token from here, so the config call below succeeds only because
        // of this assignment.
        AppSettings.token = login.token
        val config = api.getAppConfig().compose(ResponseTransformer.handleResult()).blockingFirst()
        assertEquals("400-000-0000", config.servicePhone)

        // With an empty token the backend refuses, and handleResult maps that refusal to
        // NotLoginException. await blocks until the asynchronous call ends, so the assertion sees
        // its error.
        AppSettings.token = ""
        api.getAppConfig().compose(ResponseTransformer.handleResult()).test().await()
            .assertError(ApiException.NotLoginException::class.java)
    }
}
