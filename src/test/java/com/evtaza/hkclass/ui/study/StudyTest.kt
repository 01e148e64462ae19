package com.evtaza.hkclass.ui.study

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evtaza.hkclass.AppTest
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalmetro.common.route.RouteNavigator
import com.jalmetro.common.utils.AppSettings
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** The study screens' tests: the modules are up and student 10001 (who has lessons) is logged in. */
abstract class StudyTest : AppTest() {
    @Before
    fun logIn() {
        startModules()
        AppSettings.token = post("/app/auth/account/login", """{"phone":"13800000000","password":"abc123"}""")
            .getAsJsonObject("data").get("token").asString
    }

    /** A request to the stand-in as another client of it would send, for what happens outside the screen. */
    fun post(path: String, json: String): JsonObject {
        val request = Request.Builder().url(backend.url() + path.trimStart('/'))
            .header("Authorization", "Bearer ${AppSettings.token}")
            .post(RequestBody.create(MediaType.parse("application/json"), json)).build()
        OkHttpClient().newCall(request).execute().use { return JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    /** The Activity that the last navigation started, built and shown. */
    fun <T : Activity> open(type: Class<T>, intent: Intent = nextStartedActivity()): T =
        Robolectric.buildActivity(type, intent).setup().get()

    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    fun texts(root: View) = views(root).filterIsInstance<TextView>().map { it.text.toString() }

    fun toast(): String? = ShadowToast.getTextOfLatestToast() ?: ShadowToast.getLatestToast()?.view?.let { texts(it).joinToString("") }
}
