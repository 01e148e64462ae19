/*
 * Drives the launcher through its agreement dialog and checks where it leads. Accepting
 * initialises the modules and opens login or home, depending on whether a token is stored.
 * Rejecting finishes the launcher. Each test builds one activity controller in the field, and the
 * After hook destroys it.
 */
package com.ralvivex.main

import com.evtaza.hkclass.AppTest
import com.evtaza.hkclass.ui.login.HKLoginActivity
import com.jalmetro.common.hk.net.HKRetrofitManager
import com.jalmetro.common.utils.AppSettings
import com.ralvivex.main.mvp.activity.MainActivity
import com.ralvivex.main.view.AgreementDialog
import kotlinx.android.synthetic.main.dialog_agreement.btnAccept
import kotlinx.android.synthetic.main.dialog_agreement.btnReject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

class SplashActivityTest : AppTest() {
    /**
     * A getter, so each access returns the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Only built here; each test calls setup, which brings the activity up and shows the agreement
     * dialog.
     */
    private val splash = Robolectric.buildActivity(SplashActivity::class.java)

    /** Closes the launcher as Android does once it has finished, so that it leaves the event bus. */
    @After
    fun destroySplash() {
        splash.destroy()
    }

    /**
     * Shows the dialog, accepts it, and returns the class name of the activity the launcher
     * started next.
     */
    private fun acceptAgreement(): String {
        splash.setup()
        val dialog = ShadowDialog.getLatestDialog() as AgreementDialog
        assertTrue(dialog.isShowing)
        // Modules are initialised only after the agreement, so ARouter's table comes after it.
        dialog.btnAccept.performClick()
        return nextStartedActivity().component!!.className
    }

    @Test
    fun acceptingInitsModulesAndOpensLoginWithoutToken() {
        assertEquals(HKLoginActivity::class.java.name, acceptAgreement())
        // The database file on disk shows that module initialisation ran on accept.
        assertTrue(app.getDatabasePath("hk_qcb.db").exists())
        // Getting the instance after accept checks that it can be built without throwing.
        HKRetrofitManager.instance
    }

    @Test
    fun acceptingOpensHomeWithStoredToken() {
        // A non-empty stored token sends the launcher to home instead of login.
        AppSettings.token = "token-1"
        assertEquals(MainActivity::class.java.name, acceptAgreement())
    }

    @Test
    fun rejectingClosesTheApp() {
        splash.setup()
        (ShadowDialog.getLatestDialog() as AgreementDialog).btnReject.performClick()
        // isFinishing is checked because the launcher is only destroyed later, in the After hook.
        assertTrue(splash.get().isFinishing)
    }
}
