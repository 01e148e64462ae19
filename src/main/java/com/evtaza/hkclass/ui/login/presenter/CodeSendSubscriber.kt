/*
 * Reports a sent verification code to the presenter's view. The returned String is ignored, and
 * errors get only ProgressSubscriber's default handling.
 */
package com.evtaza.hkclass.ui.login.presenter

import android.content.Context
import com.jalmetro.common.hk.net.observer.ProgressSubscriber

class CodeSendSubscriber(private val presenter: LoginPresenterImpl, context: Context,
                         showProgress: Boolean, cancelable: Boolean): ProgressSubscriber<String>(context, showProgress, cancelable) {
    override fun onNext(t: String) {
        LoginPresenterImpl.viewOf(presenter)?.showCodeSent()
    }
}
