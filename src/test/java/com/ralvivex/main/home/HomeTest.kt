package com.ralvivex.main.home

import android.view.View
import android.widget.TextView
import com.evtaza.hkclass.AppTest
import com.jalmetro.common.utils.AppSettings
import com.jalmetro.common.utils.Preference
import com.ralvivex.main.R
import com.ralvivex.main.SplashActivity
import com.ralvivex.main.mvp.activity.MainActivity
import com.ralvivex.main.view.AgreementDialog
import kotlinx.android.synthetic.main.dialog_agreement.btnAccept
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Base of the home tests: a student logged in at the stand-in reaches home from the launcher. */
abstract class HomeTest : AppTest() {
    private val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun closeScreens() = controllers.reversed().forEach { it.pause().stop().destroy() }

    /** Logs in at the stand-in and keeps its token as the login screen does. */
    fun login(phone: String, password: String) {
        val body = JSONObject().put("phone", phone).put("password", password).toString()
        val reply = OkHttpClient().newCall(Request.Builder().url(backend.url() + "app/auth/account/login")
            .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute()
        val data = JSONObject(reply.body()!!.string()).getJSONObject("data")
        AppSettings.token = data.getString("token")
        Preference.getInstance().setStudentId(data.getJSONObject("student").getString("studentId"))
        Preference.getInstance().setLoggedIn(true)
    }

    /** Starts the launcher, accepts the agreement and opens the page it routes to: home. */
    fun openHome(phone: String = "13800000000", password: String = "abc123"): MainActivity {
        login(phone, password)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        controllers += splash
        (ShadowDialog.getLatestDialog() as AgreementDialog).btnAccept.performClick()
        val intent = nextStartedActivity()
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val home = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        controllers += home
        idle()
        return home.get()
    }

    fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()
}
