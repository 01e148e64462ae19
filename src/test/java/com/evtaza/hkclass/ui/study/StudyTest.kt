package com.evtaza.hkclass.ui.study

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.evtaza.hkclass.AppTest
import com.jalmetro.common.utils.AppSettings
import org.junit.Before
import org.robolectric.Robolectric

/** The study screens' tests: the modules are up and student 10001 (who has lessons) is logged in. */
abstract class StudyTest : AppTest() {
    @Before
    fun logIn() {
        startModules()
        AppSettings.token = post("/app/auth/account/login", """{"phone":"13800000000","password":"abc123"}""")
            .getAsJsonObject("data").get("token").asString
    }

    /** The Activity that the last navigation started, built and shown. */
    fun <T : Activity> open(type: Class<T>, intent: Intent = nextStartedActivity()): T =
        Robolectric.buildActivity(type, intent).setup().get()

    fun texts(root: View) = views(root).filterIsInstance<TextView>().map { it.text.toString() }
}
