package com.ralvivex.main

import com.evtaza.hkclass.AppTest
import com.jalmetro.common.utils.Preference

/** A test of the main module's pages, which a logged-in user opens: the modules are up and the seed's first account is logged in. */
abstract class LoggedInTest : AppTest() {
    fun logIn(phone: String = "13800000000", password: String = "abc123") {
        startModules()
        val data = post("app/auth/account/login", """{"phone":"$phone","password":"$password"}""").getAsJsonObject("data")
        Preference.getInstance().setToken(data.get("token").asString)
        Preference.getInstance().setUserId(data.getAsJsonObject("student").get("studentId").asString)
        Preference.getInstance().setLogin(true)
    }
}
