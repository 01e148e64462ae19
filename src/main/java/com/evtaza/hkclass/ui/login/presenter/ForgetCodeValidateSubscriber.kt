/*
 * Handles the reply to validateForgetCode without a progress dialog. Success calls
 * showForgetCodeValidated and discards the String. Failures go to BaseSubscriber first, and then
 * unknown or network errors also show a long toast.
 */
package com.evtaza.hkclass.ui.login.presenter

import android.widget.Toast
import com.jalmetro.common.hk.net.excption.ApiException
import com.jalmetro.common.hk.net.observer.BaseSubscriber
import com.jalmetro.common.widget.CustomToast

class ForgetCodeValidateSubscriber(private val presenter: LoginPresenterImpl): BaseSubscriber<String>() {

    override fun onError(e: Throwable) {
        super.onError(e)
        if(e is ApiException.UnknownException || e is ApiException.NetworkException){
            CustomToast.getInstance().showNoContextText(e.message, Toast.LENGTH_LONG)
        }
    }

    override fun onNext(t: String) {
        // A null view from viewOf means the validation success is not shown.
        LoginPresenterImpl.viewOf(presenter)?.showForgetCodeValidated()
    }
}
