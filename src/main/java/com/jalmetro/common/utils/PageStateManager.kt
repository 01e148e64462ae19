/*
 * Swaps a content view for a one-line text message while loading or after an error. The message
 * view is made when first needed and then reused.
 */
package com.jalmetro.common.utils

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * 页面状态：内容、加载中、出错。加载中与出错时隐藏 content，在它的位置上方显示一行提示文字。
 */
class PageStateManager(private val content: View) {
    private var stateView: TextView? = null

    var loadingText = "加载中…"
    var errorText = "网络异常，请检查网络后重试"

    /** 设置提示文字等，然后显示内容。 */
    fun init(block: PageStateManager.() -> Unit) {
        block()
        showContent()
    }

    fun configure(block: PageStateManager.() -> Unit) = init(block)

    fun showContent() {
        content.visibility = View.VISIBLE
        stateView?.visibility = View.GONE
    }

    fun showLoading() = showState(loadingText)

    fun showError() = showState(errorText)

    private fun showState(text: String) {
        // Created only on the first loading or error state, so showContent before that touches
        // only content.
        val view = stateView ?: TextView(content.context).also {
            it.gravity = Gravity.CENTER
            // Content must already sit in a ViewGroup, or this cast fails.
            val parent = content.parent as ViewGroup
            // Inserted just after content, so it draws above content while filling the parent.
            parent.addView(it, parent.indexOfChild(content) + 1, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            stateView = it
        }
        view.text = text
        view.visibility = View.VISIBLE
        content.visibility = View.GONE
    }
}
