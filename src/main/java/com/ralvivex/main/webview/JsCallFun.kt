package com.ralvivex.main.webview

import android.app.Activity

/**
 * The object that the app's web pages reach as window.jsBridge. No page of this tree calls a method
 * on it, so it offers none.
 */
class JsCallFun(private val activity: Activity?)
