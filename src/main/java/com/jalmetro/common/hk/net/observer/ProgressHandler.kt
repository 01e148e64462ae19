/*
 * Wraps a ProgressDialog so callers on any thread can show or hide it: show() and dismiss() only
 * post messages, and a Handler on the main looper makes the dialog calls in posting order.
 */
package com.jalmetro.common.hk.net.observer

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.jalmetro.common.DialogFragment.ProgressDialog

/**
 *    @desc   : 网络请求的观察者的辅助类
 */
class ProgressHandler(val context: Context, val listener: ProgressCancelListener, cancelable: Boolean, val text: String) {
    var mDialog: ProgressDialog
    var mHandler: Handler

    init  {
        mDialog = ProgressDialog(context, text, listener, cancelable)
        mDialog.setCancelable(cancelable)
        mDialog.setCanceledOnTouchOutside(false)
        if (cancelable) {
            // Only a cancelable dialog reports cancellation, letting the listener abort the
            // request when the user backs out.
            mDialog.setOnCancelListener {
                listener.onProgressCanceled()
            }
        }
        // message 0 shows the dialog, any other message dismisses it
        mHandler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
            when (msg.what) {
                // The isShowing checks make repeated show or dismiss messages harmless.
                0 -> if (!mDialog.isShowing) {
                    mDialog.show()
                }
                else -> if (mDialog.isShowing) {
                    mDialog.dismiss()
                }
            }
            true
        })
    }

    fun show() {
        mHandler.sendEmptyMessage(0)
    }

    fun dismiss() {
        mHandler.sendEmptyMessage(1)
    }

}
