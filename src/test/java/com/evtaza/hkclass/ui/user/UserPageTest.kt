package com.evtaza.hkclass.ui.user

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evtaza.hkclass.AppTest
import com.evtaza.stub.backend.UserApi
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalmetro.common.entry.User
import com.jalmetro.common.route.RouteNavigator
import com.jalmetro.common.utils.AppSettings
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The user pages' tests: a logged-in student, and screens opened through their routes as the callers do. */
abstract class UserPageTest : AppTest() {
    val phone = "13800000000"

    /** Logs in as [phone] at the stand-in backend and stores the token and the student as the app does. */
    fun logIn(tchChannel: Int, leaveNum: Int = 0) {
        AppSettings.token = post("app/auth/account/login", """{"phone":"$phone","password":"abc123"}""").getAsJsonObject("data")["token"].asString
        AppSettings.user = Gson().fromJson("""{"studentId":"10001","tchChannel":$tchChannel,"leaveNum":$leaveNum}""", User::class.java)
        startModules()
    }

    /** Opens [path] through the router with [params], as its callers do, and starts the screen. */
    fun <T : Activity> open(path: String, params: HashMap<String, Any>?, type: Class<T>): T {
        RouteNavigator.navigateTo(path, params)
        val intent = nextStartedActivity()
        assert(intent.component!!.className == type.name)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Like waitUntil, letting the screen's timed work (animations, delays) run as time passes. */
    fun settle(what: String, done: () -> Boolean) = waitUntil(what) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()
    }

    fun sent(what: String): List<JsonObject> = UserApi.of(backend).sent(what, phone)

    fun text(view: View): String = when {
        view.visibility != View.VISIBLE -> ""
        view is TextView -> view.text.toString()
        view is ViewGroup -> (0 until view.childCount).joinToString("|") { text(view.getChildAt(it)) }
        else -> ""
    }

    /** The visible view that shows exactly [label], under [root]. */
    fun find(root: View, label: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == label -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), label) }
        else -> null
    }
}
