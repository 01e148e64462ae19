/*
 * Handles the startAuth reply with a progress dialog. On success, the StartResult contents are not
 * read; only showStartResult is called on the view. On failure, ProgressSubscriber handles the
 * error first, and then unknown or network errors also show their message in a long toast.
 */
package com.evtaza.hkclass.ui.login.presenter

import android.content.Context
import android.widget.Toast
import com.evtaza.hkclass.entrity.StartResult
import com.jalmetro.common.hk.net.excption.ApiException
import com.jalmetro.common.hk.net.observer.ProgressSubscriber
import com.jalmetro.common.widget.CustomToast

class StartSubscriber(private val presenter: LoginPresenterImpl, context: Context,
                              showProgress: Boolean, cancelable: Boolean): ProgressSubscriber<StartResult>(context, showProgress, cancelable){

    override fun onNext(t: StartResult) {
        LoginPresenterImpl.viewOf(presenter)?.showStartResult()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // Other ApiException kinds rely only on ProgressSubscriber's handling.
        if(e is ApiException.UnknownException || e is ApiException.NetworkException){
            CustomToast.getInstance().showNoContextText(e.message, Toast.LENGTH_LONG)
        }
    }
}
