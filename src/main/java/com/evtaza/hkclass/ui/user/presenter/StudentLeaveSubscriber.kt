/*
 * Reports the result of a leave submission, or its error message, to the attached view.
 */
package com.evtaza.hkclass.ui.user.presenter

import com.evtaza.hkclass.ui.user.presenter.UserPresenterImpl.Companion.viewOf
import com.jalmetro.common.hk.net.observer.BaseSubscriber

class StudentLeaveSubscriber(
    private val presenter: UserPresenterImpl
) : BaseSubscriber<String>() {

    /**
     * Only delegates to the base class.
     */
    override fun onComplete() {
        super.onComplete()
    }

    override fun onError(e: Throwable) {
        // super.onError is not called, so base error handling is skipped; a throwable with no
        // message reaches the view as "null".
        viewOf(presenter)?.showLeaveError(e.message.toString())
    }

    override fun onNext(t: String) {
        viewOf(presenter)?.showLeaveSubmitted(t)
    }
}
