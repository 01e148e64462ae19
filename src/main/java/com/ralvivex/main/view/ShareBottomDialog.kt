package com.ralvivex.main.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.ralvivex.main.R

/** The share sheet at the bottom of the screen: WeChat friend, WeChat moments, save picture, cancel. */
class ShareBottomDialog(context: Context, private val click: GiftClick) : Dialog(context) {
    interface GiftClick {
        /** @param type 0:"分享到微信好友",1:"分享到微信朋友圈",2: "下载图片",3: "取消" */
        fun sharedType(type: Int, shareId: Int, title: String, description: String, imageUrl: String, webPageUrl: String)
    }

    private val items = intArrayOf(R.id.share_session, R.id.share_timeline, R.id.share_download, R.id.share_cancel)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share_bottom)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        items.forEachIndexed { type, id ->
            findViewById<View>(id).setOnClickListener {
                dismiss()
                click.sharedType(type, 0, "", "", "", "")
            }
        }
    }

    /** Which of the four items show, in their order. */
    fun setCount(session: Boolean, timeline: Boolean, download: Boolean, cancel: Boolean) {
        booleanArrayOf(session, timeline, download, cancel).forEachIndexed { i, shown ->
            findViewById<View>(items[i]).visibility = if (shown) View.VISIBLE else View.GONE
        }
    }
}
