/*
 * Shows the complaint-submission result string on the view behind ProgressSubscriber's dialog;
 * errors get only ProgressSubscriber's handling, since onError is not overridden.
 */
package com.evtaza.hkclass.ui.user.presenter

import android.content.Context
import com.evtaza.hkclass.ui.user.presenter.UserPresenterImpl.Companion.viewOf
import com.jalmetro.common.hk.net.observer.ProgressSubscriber

class SubmitComplaintSubscriber(
    private val presenter: UserPresenterImpl,
    context: Context,
    showDialog: Boolean,
    cancel: Boolean
) : ProgressSubscriber<String>(context, showDialog, cancel) {

    override fun onNext(t: String) {
        viewOf(presenter)?.showComplaintSubmitted(t)
    }
}
