package com.ralvivex.main

import com.evtaza.hkclass.AppTest
import com.google.gson.JsonParser
import com.jalmetro.common.utils.Preference
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/** A test of the main module's pages, which a logged-in user opens: the modules are up and the seed's first account is logged in. */
abstract class LoggedInTest : AppTest() {
    fun logIn(phone: String = "13800000000", password: String = "abc123") {
        startModules()
        val body = RequestBody.create(MediaType.parse("application/json"), """{"phone":"$phone","password":"$password"}""")
        val reply = OkHttpClient().newCall(Request.Builder().url(backend.url() + "app/auth/account/login").post(body).build()).execute()
        val data = JsonParser.parseString(reply.body()!!.string()).asJsonObject.getAsJsonObject("data")
        Preference.getInstance().setToken(data.get("token").asString)
        Preference.getInstance().setUserId(data.getAsJsonObject("student").get("studentId").asString)
        Preference.getInstance().setLogin(true)
    }
}
