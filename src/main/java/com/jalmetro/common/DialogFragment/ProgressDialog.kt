/*
 * Builds a loading dialog in code: a horizontal LinearLayout holding a spinning ProgressBar and
 * the given text, padded by 16 dp converted to pixels. Whether back or a touch outside can cancel
 * it is fixed once, at construction, by the cancelable flag.
 */
package com.jalmetro.common.DialogFragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.jalmetro.common.hk.net.observer.ProgressCancelListener

/**
 * 网络请求时的加载框：转圈与提示文字。取消由 ProgressHandler 交给 listener。
 */
class ProgressDialog(
    context: Context,
    private val text: String,
    private val listener: ProgressCancelListener,
    cancelable: Boolean
) : Dialog(context) {

    init {
        setCancelable(cancelable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 16 dp times the screen density, truncated by toInt(); for example, a density of 3.0
        // gives 48 px.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            addView(TextView(context).apply { text = this@ProgressDialog.text; setPadding(padding, 0, 0, 0) })
        })
    }
}
