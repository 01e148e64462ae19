package com.ralvivex.main.webview

import android.app.Activity

/**
 * The object that the app's web pages reach as "jsBridge"; it holds the page's Activity.
 */
class JsCallFun(val activity: Activity?)
