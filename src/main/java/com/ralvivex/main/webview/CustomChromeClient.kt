/*
 * Handles the page's full-screen video and file chooser, keeping the state in fields of
 * CommonWvActivity. Showing saves the orientation, forces landscape and lays the video over the
 * window, and hiding reverses each step. A file request cancels any earlier pending one and opens
 * the activity's image picker.
 */
package com.ralvivex.main.webview

import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/** Full-screen video of the page and its file chooser (the image picker). */
class CustomChromeClient(private val activity: CommonWvActivity) : WebChromeClient() {
    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // A second full-screen request while one is up is refused at once, by telling its callback
        // it is hidden.
        if (activity.customView != null) {
            callback.onCustomViewHidden()
            return
        }
        activity.savedOrientation = activity.requestedOrientation
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        val holder = CommonWvActivity.FullscreenHolder(activity)
        holder.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        (activity.window.decorView as ViewGroup).addView(holder)
        activity.fullscreenContainer = holder
        activity.customView = view
        activity.customViewCallback = callback
    }

    override fun onHideCustomView() {
        // Nothing to undo when no video is shown.
        activity.customView ?: return
        (activity.window.decorView as ViewGroup).removeView(activity.fullscreenContainer)
        activity.fullscreenContainer = null
        activity.customView = null
        activity.customViewCallback = null
        activity.requestedOrientation = activity.savedOrientation
    }

    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, params: FileChooserParams?): Boolean {
        // Answers a pending callback with null, so the page's earlier chooser ends as cancelled.
        activity.filePathCallback?.onReceiveValue(null)
        activity.filePathCallback = filePathCallback
        activity.openImagePicker()
        // True tells the WebView that the app handles the chooser.
        return true
    }
}
