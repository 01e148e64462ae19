/*
 * Logs in, switches the home screen to its fourth bottom tab and checks the timetable WebView
 * hosted by CommonWebViewFragment. The WebView is read through its Robolectric shadow to get the
 * last loaded URL and the extra headers. The client's callbacks are then called directly, first
 * for a non-web link and then for a load error.
 */
package com.ralvivex.main.home

import android.content.Intent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebSettings
import android.webkit.WebView
import com.jalmetro.common.utils.AppSettings
import com.ralvivex.main.R
import com.ralvivex.main.course.CommonWebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class TimetableTest : HomeTest() {
    @Test
    fun timetableLoadsWithTheTokenRetriesAndGoesBack() {
        val home = openHome("13900000000", "xyz789")
        home.mBottomTabs.getChildAt(3).performClick()
        idle()
        val page = home.supportFragmentManager.fragments.first { it is CommonWebViewFragment }.requireView()
        val web = shadowOf(page.findViewById<WebView>(R.id.wb_web))
        // The token is appended as a query parameter, so the expected URL is built from
        // AppSettings.token when the check runs.
        assertEquals("https://web.example?token=" + AppSettings.token, web.lastLoadedUrl)
        assertEquals("https://site.example", web.lastAdditionalHttpHeaders["Referer"])
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.findViewById<WebView>(R.id.wb_web).settings.mixedContentMode)

        // A link that is no web page goes to the app that handles it; the page stays.
        val client = web.webViewClient
        client.shouldOverrideUrlLoading(page.findViewById(R.id.wb_web), webRequest("tel:4000000000"))
        assertEquals(Intent.ACTION_VIEW, nextStartedActivity().action)

        // A host-lookup failure is reported for the page, which shows the empty view; clicking
        // refresh140 hides it again.
        client.onReceivedError(page.findViewById(R.id.wb_web), webRequest("https://web.example"), object : WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        })
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.empty_view).visibility)
        page.findViewById<View>(R.id.refresh140).performClick()
        assertEquals(View.GONE, page.findViewById<View>(R.id.empty_view).visibility)

        // Back on the first page of the timetable is the app's back.
        page.findViewById<View>(R.id.sDv_back).performClick()
        assertTrue(home.isFinishing)
    }
}
