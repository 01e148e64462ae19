package com.ralvivex.main

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.evtaza.hkclass.AppTest
import com.jalmetro.common.BaseApplication
import com.jalmetro.common.hk.net.HKRetrofitManager
import com.jalmetro.common.utils.AppSettings
import com.ralvivex.main.view.AgreementDialog
import kotlinx.android.synthetic.main.dialog_agreement.btnAccept
import kotlinx.android.synthetic.main.dialog_agreement.btnReject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SplashActivityTest : AppTest() {
    class LoginScreen : Activity()
    class HomeScreen : Activity()

    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    private fun acceptAgreement(): String {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val dialog = ShadowDialog.getLatestDialog() as AgreementDialog
        assertTrue(dialog.isShowing)
        // Modules are initialised only after the agreement, so ARouter's table comes after it.
        dialog.btnAccept.performClick()
        idle()
        return shadowOf(app).nextStartedActivity.component!!.className
    }

    @Test
    fun acceptingInitsModulesAndOpensLoginWithoutToken() {
        routeTo("/hk/login", LoginScreen::class.java)
        assertEquals(LoginScreen::class.java.name, acceptAgreement())
        assertTrue(app.getDatabasePath("hk_qcb.db").exists())
        HKRetrofitManager.instance
    }

    @Test
    fun acceptingOpensHomeWithStoredToken() {
        AppSettings.token = "token-1"
        routeTo("/bear/home", HomeScreen::class.java)
        assertEquals(HomeScreen::class.java.name, acceptAgreement())
    }

    @Test
    fun rejectingClosesTheApp() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as AgreementDialog).btnReject.performClick()
        assertTrue(splash.isFinishing)
    }
}
