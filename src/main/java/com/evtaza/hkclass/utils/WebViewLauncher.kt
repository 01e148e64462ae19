/*
 * Opens the in-app web page route, passing a title and a URL.
 */
package com.evtaza.hkclass.utils

import com.jalmetro.common.route.RouteNavigator

/** 打开应用内网页（路由 hkp://base/hk/webview），带标题。 */
object WebViewLauncher {
    fun open(title: String, url: String) {
        // Passes the title and URL in a map keyed title and webViewUrl.
        RouteNavigator.navigateTo("hkp://base/hk/webview", hashMapOf("title" to title, "webViewUrl" to url))
    }
}
