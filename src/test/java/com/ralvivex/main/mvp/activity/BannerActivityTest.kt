/*
 * Checks BannerActivity, a web page for the campaign link given in the scheme, title and id
 * extras. Without a login it starts the login screen and finishes during create. With a login it
 * loads the scheme plus invite code, token and a 32-hex-digit sign. Its WebView client then
 * decides for each link whether to keep it in the page, hand it to another app or the browser, or
 * fetch a service address first. Sharing, refresh and the registration link all run in sequence on
 * one activity, and each step reads the intent that the previous step started.
 */
package com.ralvivex.main.mvp.activity

import android.content.Intent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.evtaza.hkclass.ui.login.HKLoginActivity
import com.jalmetro.common.utils.Preference
import com.ralvivex.main.LoggedInTest
import com.ralvivex.main.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class BannerActivityTest : LoggedInTest() {
    private val scheme = "https://act.example/spring?id=3"

    /**
     * Builds the launch intent; id goes in as an Int while the other extras are Strings, and extra
     * pairs are added on top, so invite_code is present only when passed.
     */
    private fun intent(vararg extras: Pair<String, String>): Intent {
        val intent = Intent(RuntimeEnvironment.getApplication(), BannerActivity::class.java)
            .putExtra("scheme", scheme).putExtra("title", "春季活动").putExtra("id", 3)
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        return intent
    }

    @Test
    fun notLoggedInGoesToLoginAndStops() {
        startModules()
        // The caller forgot the invite code too: the page stops before it is read.
        val page = Robolectric.buildActivity(BannerActivity::class.java, intent()).create()
        assertEquals(HKLoginActivity::class.java.name, nextStartedActivity().component!!.className)
        assertTrue(page.get().isFinishing)
        page.destroy()
    }

    @Test
    fun loadsSignedPageFollowsLinksAndShares() {
        logIn()
        val activity = Robolectric.buildActivity(BannerActivity::class.java, intent("invite_code" to "INV1")).setup().get()
        assertEquals("春季活动", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        val web = activity.findViewById<FrameLayout>(R.id.fr_web_parent).getChildAt(0) as WebView
        val page = "$scheme&invite_code=INV1&token=${Preference.getInstance().token}"
        // Only the sign's shape is matched, 32 lowercase hex digits, because its value depends on
        // the token; the rest of the URL is escaped so its ? and & match literally.
        assertTrue(shadowOf(web).lastLoadedUrl.matches(Regex(Regex.escape(page) + "&sign=[0-9a-f]{32}")))

        val client = shadowOf(web).webViewClient
        // Returning true means the client took the link itself instead of letting the WebView load
        // it.
        assertTrue(client.shouldOverrideUrlLoading(web, "sms:10086"))
        assertEquals("sms:10086", nextStartedActivity().dataString) // handed on once: the next start is the service page

        // The banner's site and the app's pages stay in the page (its bridge, no plain-http parts); another site opens in the browser.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
        assertFalse(client.shouldOverrideUrlLoading(web, "https://act.example/spring/rules"))
        // backend.url() is the app's own server, so its pages stay in the WebView like the
        // banner's site.
        assertFalse(client.shouldOverrideUrlLoading(web, backend.url() + "h5/vip.html"))
        assertTrue(client.shouldOverrideUrlLoading(web, "https://other.example/win"))
        assertEquals("https://other.example/win", nextStartedActivity().dataString)

        // This link makes the activity request the service address from the backend and then open
        // it, so the started intent only appears after that request arrives.
        assertTrue(client.shouldOverrideUrlLoading(web, "phonefuori://qiyuchat"))
        waitUntil("the service address") { backend.received("GET /app/api/main/service").isNotEmpty() }
        assertEquals("customerService", backend.received("GET /app/api/main/service")[0].get("name").asString)
        assertEquals("https://customer.example/chat?k=demo", nextStartedActivity().dataString)

        // Sharing: the user opens the sheet, cancels, opens it again and picks WeChat moments.
        activity.findViewById<View>(R.id.share).performClick()
        var sheet = ShadowDialog.getLatestDialog()
        // The session choice is hidden in the sheet, and cancelling it sends no share report.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.share_session).visibility)
        sheet.findViewById<View>(R.id.share_cancel).performClick()
        assertTrue(backend.received("POST /app/api/main/share/save").isEmpty())
        activity.findViewById<View>(R.id.share).performClick()
        sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.share_timeline).performClick()
        waitUntil("the share report") { backend.received("POST /app/api/main/share/save").isNotEmpty() }
        // The report carries the logged-in user's id.
        val report = backend.received("POST /app/api/main/share/save")[0]
        assertEquals(Preference.getInstance().userId, report.get("userId").asString)
        // The report is saved even though the share itself cannot go on, as the latest toast
        // shows.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())

        activity.findViewById<View>(R.id.refresh140).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        client.onPageFinished(web, shadowOf(web).lastLoadedUrl) // the page loaded: the loading closes
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // The registration link starts the login screen and finishes the banner page.
        assertTrue(client.shouldOverrideUrlLoading(web, "phonefuori://registered/?from=banner"))
        assertEquals(HKLoginActivity::class.java.name, nextStartedActivity().component!!.className)
        assertTrue(activity.isFinishing)
    }
}
