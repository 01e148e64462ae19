package com.ralvivex.main.webview

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.provider.MediaStore
import android.content.pm.ActivityInfo
import android.net.Uri
import android.webkit.WebSettings
import android.webkit.WebView
import com.evtaza.hkclass.AppTest
import com.jalmetro.common.utils.Preference
import com.ralvivex.main.R
import com.ralvivex.main.event.RefreshWebEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URLEncoder

/** The app's web screen, opened by the hkp://qwv/bear/h5 link as the settings' privacy link sends it. */
class CommonWvActivityTest : AppTest() {
    /** The gallery's pictures, as the system's media store gives their files. */
    class Gallery : ContentProvider() {
        /**
         * Answers any query with one row whose DATA column is a file under /sdcard/DCIM named
         * after the URI's last segment, so images/7 gives 7.jpg.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf("/sdcard/DCIM/${uri.lastPathSegment}.jpg")) }
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * backend.url() is the test server, so this page counts as the app's own.
     */
    private val page = backend.url() + "order?id=5" // a page of the app's own server
    private lateinit var activity: CommonWvActivity
    private lateinit var web: WebView

    /**
     * The href is URL-encoded so that its own ? and = stay inside the href parameter;
     * isLandscape=1 goes with the landscape check below.
     */
    private fun link(href: String) = "hkp://qwv/bear/h5?title=订单&href=${URLEncoder.encode(href, "utf-8")}&isLandscape=1"

    @Before
    fun openPage() {
        startModules()
        Preference.getInstance().setToken("tok-1")
        val link = link(page)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val handler = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!
        assertEquals(CommonWvActivity::class.java.name, handler.activityInfo.name)
        activity = Robolectric.buildActivity(CommonWvActivity::class.java, intent).setup().get()
        web = activity.findViewById(R.id.wb_web)
    }

    private fun loaded() = shadowOf(web).lastLoadedUrl

    /** The page's WebView asks its client about a link that the page opens. */
    private fun open(url: String): Boolean = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, webRequest(url))

    @Test
    fun loadsWithTokenAndHandsPayLinksToTheirApps() {
        // The page already has a query, so the token is appended with &.
        assertEquals("$page&token=tok-1", loaded())
        assertNotNull(shadowOf(web).getJavascriptInterface("jsBridge"))
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
        assertEquals("https://app-site.example", shadowOf(web).lastAdditionalHttpHeaders["Referer"])
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)

        // Alipay's cashier ends unpaid and returns to the order's result page.
        val result = "https://shop.example/order/5/result"
        // The result page is encoded in the cashier link's return_url and is loaded decoded.
        assertTrue(open("https://mclient.alipay.com/cashier?return_url=" + URLEncoder.encode(result, "utf-8")))
        waitUntil("the return page") { loaded() == result }

        assertTrue(open("weixin://wap/pay?prepayid=1"))
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())

        // The page's file field: the picked picture reaches the page as its file.
        var files: Array<Uri>? = null
        shadowOf(web).webChromeClient!!.onShowFileChooser(web, { files = it }, null)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        Robolectric.setupContentProvider(Gallery::class.java, "gallery.test")
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://gallery.test/images/7")))
        assertEquals("file:///sdcard/DCIM/7.jpg", files!!.single().toString())
        // Cancelled, or a picture without a file: the field is answered empty, so it opens again.
        for ((code, data) in listOf(Activity.RESULT_CANCELED to null, Activity.RESULT_OK to Intent().setData(Uri.parse("content://nowhere.test/8")))) {
            var answered = false
            shadowOf(web).webChromeClient!!.onShowFileChooser(web, { answered = it == null }, null)
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, code, data)
            assertTrue(answered)
        }

        // The refresh event reloads the same URL with the token.
        EventBus.getDefault().post(RefreshWebEvent())
        assertEquals("$page&token=tok-1", loaded())

        activity.findViewById<android.view.View>(R.id.sDv_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anotherSiteGetsNeitherTokenNorBridge() {
        val other = "https://other.example/page?id=1"
        val screen = Robolectric.buildActivity(CommonWvActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link(other)))).setup().get()
        val otherWeb = shadowOf(screen.findViewById<WebView>(R.id.wb_web))
        // The other site is loaded exactly as given, with no token appended.
        assertEquals(other, otherWeb.lastLoadedUrl)
        assertNull(otherWeb.getJavascriptInterface("jsBridge"))
    }
}
