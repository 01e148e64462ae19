package com.ralvivex.main.home

import android.net.ConnectivityManager
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import com.evtaza.hkclass.AppTest
import com.jalmetro.common.utils.AppSettings
import com.jalmetro.common.utils.Preference
import com.ralvivex.main.SplashActivity
import com.ralvivex.main.mvp.activity.MainActivity
import com.ralvivex.main.view.AgreementDialog
import kotlinx.android.synthetic.main.dialog_agreement.btnAccept
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Base of the home tests: a student logged in at the stand-in reaches home from the launcher. */
abstract class HomeTest : AppTest() {
    val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun closeScreens() = controllers.reversed().forEach { it.pause().stop().destroy() }

    /**
     * Logs in at the stand-in (by password, or by an SMS code without one, which registers a new
     * phone) and keeps its token as the login screen does.
     */
    fun login(phone: String, password: String?) {
        val data = if (password != null) {
            post("app/auth/account/login", """{"phone":"$phone","password":"$password"}""").getAsJsonObject("data")
        } else {
            post("app/auth/code", """{"phone":"$phone"}""")
            post("app/auth/phone/login", """{"phone":"$phone","nationalCode":"86","captcha":"${backend.lastCode(phone)}"}""").getAsJsonObject("data")
        }
        AppSettings.token = data["token"].asString
        Preference.getInstance().setStudentId(data.getAsJsonObject("student")["studentId"].asString)
        Preference.getInstance().setLoggedIn(true)
    }

    /** Starts the launcher, accepts the agreement and opens the page it routes to: home. */
    fun openHome(phone: String = "13800000000", password: String? = "abc123"): MainActivity {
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

    /** The device loses its network. */
    fun goOffline() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
}
