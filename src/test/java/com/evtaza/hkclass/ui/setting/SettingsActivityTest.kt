/*
 * Drives the settings screen through its UI under Robolectric, as a user who has just logged in
 * would. Before each test, a fresh phone number logs in by SMS code and the profile is fetched
 * into AppSettings. The settings screen is then opened through its ARouter route. Each test taps
 * rows by their titles and checks three things: what the screen shows, what the backend records
 * for the student, and what stays in local settings. The row and dialog helpers find views by
 * text, and they call idle after each tap so that posted work, such as showing a dialog, has run
 * before the next lookup.
 */
package com.evtaza.hkclass.ui.setting

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.contrarywind.view.WheelView
import com.evtaza.hkclass.AppTest
import com.evtaza.hkclass.R
import com.evtaza.hkclass.ui.login.HKLoginActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalmetro.common.hk.net.HKRetrofitManager
import com.jalmetro.common.user.api.HkUserApi
import com.jalmetro.common.app.CommonModuleInit
import com.jalmetro.common.control.MyFileControl
import com.jalmetro.common.file.FileCache
import com.jalmetro.common.utils.AppSettings
import com.jalmetro.common.utils.Preference
import com.qmuiteam.qmui.widget.QMUITopBar
import com.ralvivex.main.SplashActivity
import com.ralvivex.main.view.AgreementDialog
import kotlinx.android.synthetic.main.dialog_agreement.btnAccept
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import android.webkit.WebView
import com.ralvivex.main.webview.CommonWvActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.LocalDate
import java.time.Period
import java.util.Calendar

/** The settings screen of a user that the stand-in issued, driven as that user would. */
class SettingsActivityTest : AppTest() {
    /** Stands in for the phone's gallery: answers a picked image's file path as MediaStore does. */
    class Gallery : ContentProvider() {
        /**
         * Returning true marks the provider as loaded, so Robolectric can register it.
         */
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(File(context!!.cacheDir, uri.lastPathSegment!!).path)) }
        /**
         * The remaining operations are inert: no type, nothing inserted, and zero rows changed.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    companion object {
        /**
         * Counts test instances, so that each one derives a different phone number from it.
         */
        private var users = 0
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Runs once per test instance. The first instance formats 1 as "0001", giving 13700000001, so
     * each test registers a user of its own.
     */
    private val phone = "1370000%04d".format(++users)
    /**
     * Set by logInAndOpenSettings; the cache test replaces it with a rebuilt screen.
     */
    private lateinit var activity: SettingsActivity

    /** Logs a new phone in by SMS code (the stand-in registers it), then opens /hk/setting. */
    @Before
    fun logInAndOpenSettings() {
        // Runs before any activity is built, so the login screen starts with the modules already
        // in place.
        startModules()
        val login = Robolectric.buildActivity(HKLoginActivity::class.java).setup().get()
        // The agreement box must be ticked before the login button is pressed.
        login.findViewById<CheckBox>(R.id.rb_agree).isChecked = true
        // The phone form is a child of LoginFragment, so it is reached through two fragment
        // managers; either !! fails the test if a tag is absent.
        val page = login.supportFragmentManager.findFragmentByTag("LoginFragment")!!
            .childFragmentManager.findFragmentByTag("PhoneLoginFragment")!!.requireView()
        page.findViewById<EditText>(R.id.et_tel).setText(phone)
        page.findViewById<View>(R.id.cd_btn).performClick()
        // The code is read from the backend once it has recorded one for this phone.
        waitUntil("the code") { backend.lastCode(phone) != null }
        page.findViewById<EditText>(R.id.et_code).setText(backend.lastCode(phone))
        page.findViewById<View>(R.id.tv_login_phone).performClick()
        // Takes the activity started by login off the queue, so that the intent read in the next
        // step is the one ARouter starts for /hk/setting.
        nextStartedActivity()
        // The home screen fetches the profile and keeps it as the current user.
        AppSettings.user = HKRetrofitManager.instance.create(HkUserApi::class.java).getUserInfo().blockingFirst().data

        ARouter.getInstance().build("/hk/setting").navigation()
        // The settings screen is built from the very intent the route produced, so its extras are
        // the ones navigation set.
        activity = Robolectric.buildActivity(SettingsActivity::class.java, nextStartedActivity()).setup().get()
    }

    /**
     * Parses the backend's record again on every call, so assertions see the server's current
     * state rather than a snapshot.
     */
    private fun student(): JsonObject = Gson().fromJson(backend.studentOf(phone), JsonObject::class.java)

    /**
     * Takes the first list item whose text matches exactly; first throws if no row has that title,
     * which fails the test.
     */
    private fun row(title: String) = views(activity.window.decorView)
        .filterIsInstance<QMUICommonListItemView>().first { it.text == title }

    private fun tapRow(title: String) {
        row(title).performClick()
        idle()
    }

    /**
     * !! fails the test if the latest dialog has no window.
     */
    private fun dialogView() = ShadowDialog.getLatestDialog().window!!.decorView

    /** Taps the text [text] in the latest dialog. */
    private fun tapInDialog(text: String) {
        // Buttons are TextViews, so button labels match here too; the first exact match is
        // clicked.
        views(dialogView()).filterIsInstance<TextView>().first { it.text.toString() == text }.performClick()
        idle()
    }

    /** Types [text] into the latest dialog's field and taps [button]. */
    private fun enterInDialog(text: String, button: String = "确定") {
        // single requires exactly one EditText in the dialog; zero or several fail the test.
        views(dialogView()).filterIsInstance<EditText>().single().setText(text)
        tapInDialog(button)
    }

    @Test
    fun avatarIsPickedUploadedAndSent() {
        // Registers Gallery under the authority of the picked Uri used further down.
        Robolectric.setupContentProvider(Gallery::class.java, "settings.test.gallery")
        val picture = byteArrayOf(1, 2, 3, 4)
        // Writes the photo where Gallery's query will point for avatar.png.
        File(app.cacheDir, "avatar.png").writeBytes(picture)
        // assertArrayEquals compares in order, so this order must match the screen's request.
        val perms = arrayOf("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

        tapRow("宝贝头像")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(perms, request.requestedPermissions)
        shadowOf(app).grantPermissions(*perms)
        // Robolectric does not call the activity back after a permission request, so the grant is
        // applied and the result delivered by hand.
        activity.onRequestPermissionsResult(request.requestCode, perms, IntArray(3) { PackageManager.PERMISSION_GRANTED })
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null) // changed their mind
        idle()

        tapRow("宝贝头像") // the permissions are held now: the gallery opens at once
        val again = shadowOf(activity).nextStartedActivityForResult.intent
        // The Uri's last segment, avatar.png, makes Gallery answer the cached file written above.
        shadowOf(activity).receiveResult(again, Activity.RESULT_OK, Intent().setData(Uri.parse("content://settings.test.gallery/images/avatar.png")))
        // The upload is expected at /demo-bucket/avatar.png, and this URL becomes the user's
        // avatar.
        val url = "http://demo-bucket.example/avatar.png"
        waitUntil("the new avatar") { AppSettings.user?.avatar == url }
        assertArrayEquals(picture, backend.file("/demo-bucket/avatar.png"))
        assertEquals(url, student().get("avatar").asString)
        // The screen sets RESULT_OK once the profile has changed.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Exactly one SettingFragment must be attached, and its uploadDialog must have been
        // created by the upload.
        val upload = activity.supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single().uploadDialog!!
        waitUntil("the upload dialog to close") { !upload.isShowing }
        assertArrayEquals(picture, File(app.cacheDir, "avatar.png").readBytes()) // the gallery keeps its photo
        tapRow("宝贝姓名")
        enterInDialog("小红")
        waitUntil("the new name") { student().get("nickname").asString == "小红" }
        assertEquals(url, student().get("avatar").asString) // the new avatar goes with the name
    }

    @Test
    fun nicknameAndAgeAreSentAndShown() {
        val oldName = student().get("nickname").asString
        tapRow("宝贝姓名")
        enterInDialog("") // an empty name only closes the dialog
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(oldName, student().get("nickname").asString)
        tapRow("宝贝姓名")
        enterInDialog("小明")
        waitUntil("the new name") { row("宝贝姓名").detailText == "小明" }
        assertEquals("小明", student().get("nickname").asString)
        tapRow("宝贝姓名")
        enterInDialog(" ") // the server refuses a blank name, and the screen keeps none
        waitUntil("the refusal") { toast() == "姓名不能为空" }

        tapRow("宝贝年龄")
        tapInDialog("取消") // closed without a choice
        assertFalse(student().has("birthday"))
        tapRow("宝贝年龄")
        val year = views(dialogView()).filterIsInstance<WheelView>().first()
        // Takes the wheel's centre and moves up a fifth of its height. With a height of 1000 this
        // is 500 - 200 = 300, one row above the centre row if five rows fill the wheel.
        val rowAboveCentre = year.height / 2f - year.height / 5f // the picker opens ten years back; one year earlier
        // The down and up events share one point, 50 ms apart and with no move between them, so
        // the wheel gets a tap rather than a drag.
        year.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, rowAboveCentre, 0))
        year.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10f, rowAboveCentre, 0))
        tapInDialog("确定")
        // The expected birthday is the 1st of February, eleven years back. In year Y the birthday
        // is Y-11-02-01, so the age is 10 before that date in the year and 11 from then on.
        val born = LocalDate.of(Calendar.getInstance().get(Calendar.YEAR) - 11, 2, 1)
        val age = Period.between(born, LocalDate.now()).years.toString()
        waitUntil("the age") { row("宝贝年龄").detailText == age }
        assertEquals(age, student().get("age").asString)
        assertEquals("小明", AppSettings.user!!.nickname) // the earlier change is kept
    }

    @Test
    fun cacheIsClearedAndRecognitionLevelIsClamped() {
        // The screen is rebuilt after the file is written, so the cache size it shows is computed
        // with the file present.
        activity.finish()
        // 1536 bytes is 1536 / 1024 = 1.5 KB, the figure expected below.
        File(app.getExternalFilesDir(""), "lesson/video.mp4").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(1536))
        activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals("1.5KB", row("清理缓存").detailText)
        tapRow("清理缓存")
        // Once the cache is empty the size reads "0M", in a different unit from the KB shown
        // before clearing.
        assertEquals("0M", row("清理缓存").detailText)
        assertEquals("清理成功", toast())
        assertFalse(File(app.getExternalFilesDir(""), "lesson").exists())
        tapRow("清理缓存") // once more: nothing left to clear
        assertEquals("0M", row("清理缓存").detailText)

        // Before any change, the level shows 1.0.
        assertEquals("1.0", row("跟读打分识别度").detailText)
        // Each entry starts from the level the previous one left. 2 is capped at 1.5, 0.8 is
        // raised to 1.0, and 1.2 is kept, so the loop after this one starts from 1.2.
        for ((typed, kept) in listOf("2" to "1.5", "0.8" to "1.0", "1.2" to "1.2")) {
            tapRow("跟读打分识别度")
            enterInDialog(typed)
            assertEquals(kept, Preference.getInstance().recognitionLevel)
            assertEquals(kept, row("跟读打分识别度").detailText)
        }
        for (typed in listOf("", ".", "-")) { // nothing typed, or no number: the level stays
            tapRow("跟读打分识别度")
            enterInDialog(typed)
            assertEquals("1.2", Preference.getInstance().recognitionLevel)
        }
    }

    @Test
    fun deviceInfoOpensUnderItsTitleAndBackReturns() {
        // A lambda, so the top bar's title is read again on every check.
        val title = { activity.findViewById<QMUITopBar>(R.id.topbar).title.toString() }
        assertEquals("设置", title())
        tapRow("设备信息")
        assertEquals("设备信息", title())
        // isShown excludes views that exist but are hidden, so only a visible device model line
        // counts.
        assertTrue(views(activity.window.decorView).filterIsInstance<TextView>().any { it.isShown && it.text.startsWith("设备型号") })
        // The top bar's own back button, not the system back key, returns to the list without
        // finishing the activity.
        activity.findViewById<View>(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick()
        idle()
        assertEquals("设置", title())
        assertTrue(row("设备信息").isShown)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun privacyPolicyOpensTheWebPage() {
        tapRow("隐私政策")
        val page = nextStartedActivity()
        assertEquals(Intent.ACTION_VIEW, page.action)
        // Only the NEW_TASK bit is tested; other flags may be set as well.
        assertTrue(page.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // The implicit intent must resolve to CommonWvActivity through the app's manifest.
        assertEquals(CommonWvActivity::class.java.name, app.packageManager.resolveActivity(page, 0)!!.activityInfo.name)
        val web = Robolectric.buildActivity(CommonWvActivity::class.java, page).setup().get()
        assertEquals("https://privacy.example/PrivacyAgreement.html", // not the app's server: no token
            shadowOf(web.findViewById<WebView>(com.ralvivex.main.R.id.wb_web)).lastLoadedUrl)
    }

    @Test
    fun logIsUploadedAndKept() {
        // The path the backend is expected to store the log under, built from the student's id and
        // the log prefix.
        val kept = "/logs/${student().get("studentId").asString}/android/${CommonModuleInit.getLogPrefix()}"
        tapRow("上传日志") // the upload logs its start before it reads the log
        waitUntil("the log kept") { backend.file(kept) != null }
        // endsWith means the start marker was the last thing in the file when it was read.
        assertTrue(String(backend.file(kept)!!).endsWith(" I/ralvivex: ------上传日志开始--->>\n"))
        // The second tap waits for the first upload's loading dialog to close, so the two uploads
        // do not overlap.
        waitUntil("the loading to close") { !ShadowDialog.getLatestDialog().isShowing }

        tapRow("上传日志") // the next upload carries how the first one ended
        waitUntil("the first upload's end") { String(backend.file(kept)!!).contains(" I/ralvivex: ------上传日志-next--->>") }
        waitUntil("the loading to close") { !ShadowDialog.getLatestDialog().isShowing }
    }

    @Test
    fun logoutClearsTheSessionAndLaterStartsGoToLogin() {
        val token = AppSettings.token
        // Writes a cached user so that the check after logout can show the cache was emptied.
        FileCache.save(MyFileControl().userInfoDir.path, "hkUserInfo", Gson().toJson(AppSettings.user))
        activity.findViewById<View>(R.id.btnLogout).performClick()
        idle()
        tapInDialog("取消") // stays logged in
        assertEquals(token, AppSettings.token)
        assertFalse(activity.isFinishing)

        activity.findViewById<View>(R.id.btnLogout).performClick()
        idle()
        tapInDialog("确定")
        val login = nextStartedActivity()
        assertEquals(HKLoginActivity::class.java.name, login.component!!.className)
        // Both bits are masked out together, so both NEW_TASK and CLEAR_TASK must be set; other
        // flags may be present too.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        assertTrue(activity.isFinishing)
        assertEquals("", AppSettings.token)
        assertNull(AppSettings.user)
        assertFalse(Preference.getInstance().isLoggedIn)
        assertEquals("", Preference.getInstance().userId)
        assertEquals("", FileCache.read(MyFileControl().userInfoDir.path, "hkUserInfo"))
        // Logout also reaches the server: the token stored for this phone must change.
        waitUntil("the server to drop the old token") { backend.tokenOf(phone) != token }

        // A fresh app start with no session: once the agreement is accepted, the splash screen
        // must send the user to login.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        (ShadowDialog.getLatestDialog() as AgreementDialog).btnAccept.performClick()
        assertEquals(HKLoginActivity::class.java.name, nextStartedActivity().component!!.className)
        splash.destroy() // it leaves the event bus, as Android's finished launcher does
    }
}
