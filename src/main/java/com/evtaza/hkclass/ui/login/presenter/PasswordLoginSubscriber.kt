/*
 * Handles the reply to a phone-and-password login with a progress dialog. The LoginResult goes to
 * the presenter's view through showLoginResult, the same callback the code login uses. On failure,
 * ProgressSubscriber handles the error first, and then unknown or network errors also show their
 * message in a long toast.
 */
package com.evtaza.hkclass.ui.login.presenter

import android.content.Context
import android.widget.Toast
import com.evtaza.hkclass.entrity.LoginResult
import com.jalmetro.common.hk.net.excption.ApiException
import com.jalmetro.common.hk.net.observer.ProgressSubscriber
import com.jalmetro.common.widget.CustomToast

class PasswordLoginSubscriber(private val presenter: LoginPresenterImpl, context: Context,
                              showProgress: Boolean, cancelable: Boolean): ProgressSubscriber<LoginResult>(context, showProgress, cancelable) {

    override fun onNext(t: LoginResult) {
        // If viewOf returns null, the LoginResult is dropped.
        LoginPresenterImpl.viewOf(presenter)?.showLoginResult(t)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        if(e is ApiException.UnknownException || e is ApiException.NetworkException){
            CustomToast.getInstance().showNoContextText(e.message, Toast.LENGTH_LONG)
        }
    }

}
