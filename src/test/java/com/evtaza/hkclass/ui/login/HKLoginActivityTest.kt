/*
 * Drives HKLoginActivity in Robolectric as a user would, with the modules started before the
 * screen is built. Pages are found by fragment tag, first in LoginFragment's child manager and
 * then in the activity's own; pages pushed onto the activity's back stack are found by type. Each
 * step types into a field, taps, and idles the main looper. Network answers arrive on other
 * threads, so steps that need the server use waitUntil on a toast or on the backend's state. A
 * login counts as done only when MainActivity is started, this screen finishes, and AppSettings
 * and Preference both hold the backend's token, account and student id.
 */
package com.evtaza.hkclass.ui.login

import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.contrarywind.view.WheelView
import com.evtaza.hkclass.AppTest
import com.evtaza.hkclass.R
import com.evtaza.hkclass.entrity.CountryEntity
import com.jalmetro.common.app.WebUrls
import com.jalmetro.common.utils.AppSettings
import com.jalmetro.common.utils.Preference
import com.ralvivex.main.mvp.activity.MainActivity
import com.white.countdownbutton.CountDownButton
import com.ralvivex.main.webview.CommonWvActivity
import android.webkit.WebView
import com.ralvivex.main.R as MainR
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** The login screen driven as a user would, against the stand-in backend. */
class HKLoginActivityTest : AppTest() {
    /**
     * Set by openLogin before every test. countryPickerOutlivesRotation replaces it with the
     * recreated instance so that page() reads the new fragment managers.
     */
    private lateinit var activity: HKLoginActivity

    @Before
    fun openLogin() {
        // Modules start before the activity is built, in the order the launcher uses. Later steps
        // rely on routes to MainActivity and CommonWvActivity.
        startModules()
        activity = Robolectric.buildActivity(HKLoginActivity::class.java).setup().get()
    }

    /**
     * The login pages live in LoginFragment's child manager; the activity's manager is the
     * fallback. The !! makes a missing tag fail the test at once, and requireView throws if the
     * fragment has no view yet.
     */
    private fun page(tag: String): View {
        val login = activity.supportFragmentManager.findFragmentByTag("LoginFragment")!!
        return (login.childFragmentManager.findFragmentByTag(tag) ?: activity.supportFragmentManager.findFragmentByTag(tag))!!.requireView()
    }

    /**
     * first throws if no fragment of that type is attached, so a pushed page that never appeared
     * fails here.
     */
    private fun pushed(type: Class<*>) = activity.supportFragmentManager.fragments.first { type.isInstance(it) }.requireView()

    /**
     * Only sets the text and does not idle; the tap that follows does the idling.
     */
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Idling after the click runs posted work, such as toasts and fragment transactions, before
     * the caller asserts.
     */
    private fun View.tap(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Sets the checkbox state directly instead of clicking it, so no click listener on it runs.
     */
    private fun agree() {
        activity.findViewById<CheckBox>(R.id.rb_agree).isChecked = true
    }

    /**
     * nextStartedActivity waits up to 20 seconds for the start. The token must equal the one the
     * backend issued for this phone and must be mirrored in Preference.
     */
    private fun assertLoggedInAndHome(phone: String, studentId: String) {
        assertEquals(MainActivity::class.java.name, nextStartedActivity().component!!.className)
        assertTrue(activity.isFinishing)
        assertEquals(backend.tokenOf(phone), AppSettings.token)
        assertEquals(phone, AppSettings.account)
        assertEquals(AppSettings.token, Preference.getInstance().token)
        assertEquals(studentId, Preference.getInstance().studentId)
    }

    @Test
    fun phoneCodeLogin() {
        val phone = page("PhoneLoginFragment")
        // A five-digit number is refused on the device: a toast appears and the backend records no
        // code for it.
        phone.type(R.id.et_tel, "12345")
        phone.tap(R.id.cd_btn)
        assertEquals("手机格式不匹配", toast())
        assertNull(backend.lastCode("12345"))
        // The clear icon shows only on the focused field: a tap on the edge of the unfocused one keeps its text.
        val tel = phone.findViewById<EditText>(R.id.et_tel)
        // Lifts a finger at the rightmost pixel (width - 1) at half height, where the clear icon
        // sits. With no prior ACTION_DOWN, only the field's own onTouchEvent decides what happens.
        val edgeTap = { tel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, tel.width - 1f, tel.height / 2f, 0)) }
        tel.clearFocus()
        edgeTap()
        assertEquals("12345", tel.text.toString())
        tel.requestFocus()
        edgeTap()
        assertEquals("", tel.text.toString())

        phone.type(R.id.et_tel, "13800000000")
        phone.tap(R.id.cd_btn)
        // The send answers on a network thread, so the test waits for the toast instead of
        // asserting right away.
        waitUntil("the code sent") { toast() == "短信已发送，请注意查收！" }
        assertFalse("counting down", phone.findViewById<CountDownButton>(R.id.cd_btn).isEnabled)

        // A valid code is refused while the agreement is unchecked. After agreeing, an empty code
        // is refused locally, and "000000x" reaches the server and is refused there.
        phone.type(R.id.et_code, backend.lastCode("13800000000")!!)
        phone.tap(R.id.tv_login_phone)
        assertEquals("请阅读且同意隐私政策和用户协议", toast())
        agree()
        phone.type(R.id.et_code, "")
        phone.tap(R.id.tv_login_phone)
        assertEquals("请输入验证码", toast())
        phone.type(R.id.et_code, "000000x")
        phone.tap(R.id.tv_login_phone)
        waitUntil("the refusal") { toast() == "验证码错误" }

        phone.type(R.id.et_code, backend.lastCode("13800000000")!!)
        phone.tap(R.id.tv_login_phone)
        // Student id 10001 is what the backend assigns to this phone.
        assertLoggedInAndHome("13800000000", "10001")
    }

    private fun passwordPage(): View {
        // Clicking the radio button and idling lets the switch to PasswordLoginFragment commit
        // before the lookup.
        activity.findViewById<View>(R.id.rb_password).performClick()
        idle()
        return page("PasswordLoginFragment")
    }

    /** Logs in by password: [refused] first, which the backend refuses, then [password]. */
    private fun logInByPassword(phone: String, refused: String, password: String, studentId: String) {
        // Agrees first, so the only refusal left to check is the wrong password.
        agree()
        val page = passwordPage()
        page.type(R.id.et_tel, phone)
        page.type(R.id.et_pwsd, refused)
        page.tap(R.id.tv_login_phone)
        waitUntil("the refusal") { toast() == "密码错误" }
        page.type(R.id.et_pwsd, password)
        page.tap(R.id.tv_login_phone)
        assertLoggedInAndHome(phone, studentId)
    }

    @Test
    fun passwordLogin() {
        logInByPassword("13800000000", "abc124", "abc123", "10001")
    }

    @Test
    fun forgottenPasswordIsReplaced() {
        // Tapping tv_forget pushes FindPasswordFragment onto the activity's back stack.
        passwordPage().tap(R.id.tv_forget)
        val find = pushed(FindPasswordFragment::class.java)
        find.type(R.id.et_tel, "13900000000")
        find.tap(R.id.cd_btn)
        waitUntil("the code") { backend.lastCode("13900000000") != null }
        // On this page the code goes into the field whose id is et_password.
        find.type(R.id.et_password, backend.lastCode("13900000000")!!)
        find.tap(R.id.btn_next)
        // The check of the code answers asynchronously, and a success pushes
        // ConfirmPasswordFragment.
        waitUntil("the new password page") { activity.supportFragmentManager.fragments.any { it is ConfirmPasswordFragment } }

        val confirm = pushed(ConfirmPasswordFragment::class.java)
        confirm.type(R.id.et_password, "123456")
        confirm.type(R.id.et_password_again, "123456")
        confirm.tap(R.id.iv_submit)
        // "123456" has digits only, so it is refused on the device with no request; "new123" mixes
        // letters and digits and passes.
        assertEquals("密码至少6位数字和字母组合", toast())
        confirm.type(R.id.et_password, "new123")
        confirm.type(R.id.et_password_again, "new123")
        confirm.tap(R.id.iv_submit)
        // A successful change pops both pushed pages, leaving the back stack empty.
        waitUntil("the login page") { activity.supportFragmentManager.backStackEntryCount == 0 }
        // The new password now works, and the test checks that some other password ("xyz789") is
        // refused.
        logInByPassword("13900000000", "xyz789", "new123", "10002")
    }

    @Test
    fun backButtonAndCountryPicker() {
        val back = activity.findViewById<View>(R.id.iv_back)
        passwordPage().tap(R.id.tv_forget)
        // The back icon shows only while a page is pushed, and hides again once the stack is
        // empty.
        assertEquals(View.VISIBLE, back.visibility)
        back.performClick()
        idle()
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        assertTrue(back.visibility != View.VISIBLE)

        // rb_code switches from the password page back to the phone-code page.
        activity.findViewById<View>(R.id.rb_code).performClick()
        idle()
        val phone = page("PhoneLoginFragment")
        phone.tap(R.id.tv_country)
        val picker = ShadowDialog.getLatestDialog()
        val wheel = picker.findViewById<WheelView>(R.id.wv)
        assertEquals("+852", (wheel.adapter.getItem(1) as CountryEntity).code)
        // Aims one row below the centre: for a height of 500 that is 250 + 100 = 350. The test
        // expects this tap to select item 1, "+852".
        val rowBelowCentre = wheel.height / 2f + wheel.height / 5f // five rows show
        // DOWN at time 0 and UP at 50 ms at the same point make a tap, not a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, rowBelowCentre, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10f, rowBelowCentre, 0))
        picker.findViewById<View>(R.id.tv_confirm).performClick()
        idle()
        assertEquals("+852", phone.findViewById<TextView>(R.id.tv_country).text.toString())

        agree()
        phone.type(R.id.et_tel, "55550000")
        phone.tap(R.id.cd_btn)
        waitUntil("the code") { backend.lastCode("55550000") != null }
        phone.type(R.id.et_code, backend.lastCode("55550000")!!)
        phone.tap(R.id.tv_login_phone)
        nextStartedActivity()
        // The backend stores the national code without its plus sign.
        assertEquals("852", backend.nationalCodeOf("55550000"))
    }

    @Test
    fun countryPickerOutlivesRotation() {
        // Keeps the controller so the same activity can be recreated as on rotation.
        val login = Robolectric.buildActivity(HKLoginActivity::class.java).setup()
        activity = login.get()
        page("PhoneLoginFragment").tap(R.id.tv_country)
        activity = login.recreate().get() // the restored picker has no one to report to: it closes
        idle()
        // getLatestDialog can be null, which counts as not showing.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing ?: false)
        page("PhoneLoginFragment").tap(R.id.tv_country)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun legalLinksOpenTheirPages() {
        // Both tv_rule_user and tv_rule lead to the user agreement.
        val links = mapOf(
            R.id.tv_rule_user to WebUrls.getUserAgreement(),
            R.id.tv_rule_private to WebUrls.getPrivacyPolicy(),
            R.id.tv_rule_private_children to WebUrls.getChildrenPrivacy(),
            R.id.tv_rule to WebUrls.getUserAgreement()
        )
        // Each click uses up exactly one started intent, so the pairs are checked in turn.
        for ((id, url) in links) {
            activity.findViewById<View>(id).performClick()
            val page = nextStartedActivity()
            assertEquals(CommonWvActivity::class.java.name, page.component!!.className)
            val web = Robolectric.buildActivity(CommonWvActivity::class.java, page).setup().get().findViewById<WebView>(MainR.id.wb_web)
            assertEquals(url, shadowOf(web).lastLoadedUrl) // not the stand-in server's host: no token
        }
    }
}
