/*
 * Observer that shows a progress dialog from subscription until the first item, an error or
 * completion, and calls RxManager's clear() when that dialog is cancelled. Subclasses that
 * override onNext must call super to hide the dialog.
 */
package com.jalmetro.common.hk.net.observer

import android.content.Context

import com.jalmetro.common.hk.net.RxManager

import io.reactivex.disposables.Disposable

/**
 *    @desc   : 网络请求的观察者
 */
abstract class ProgressSubscriber<T> : BaseSubscriber<T>, ProgressCancelListener {
    val context: Context
    private var mDialog: ProgressHandler? = null
    private val isShow: Boolean
    private val isCancel: Boolean
    val message: String

    constructor(
            context: Context,
            isShow: Boolean = true,
            isCancel: Boolean,
            message: String = "加载中……") {
        this.context = context
        this.isShow = isShow
        this.isCancel = isCancel
        this.message = message
        // With isShow false no ProgressHandler is built, so every dialog call below is skipped.
        if (this.isShow) {
            mDialog = ProgressHandler(context, this, this.isCancel, this.message)
        }
    }

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        if (isShow && mDialog != null) {
            mDialog!!.show()
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        if (isShow && mDialog != null) {
            mDialog!!.dismiss()
        }
    }

    override fun onNext(t: T) {
        if (isShow && mDialog != null) {
            mDialog!!.dismiss()
        }
    }

    override fun onComplete() {
        super.onComplete()
        if (isShow && mDialog != null) {
            mDialog!!.dismiss()
        }
    }

    override fun onProgressCanceled() {
        // Passes the cancel to the shared RxManager, which received this subscription's Disposable
        // in BaseSubscriber.onSubscribe.
        RxManager.getInstance().clear()
    }


}
