/*
 * Passes the cancel-lesson result string to the view; onError is not overridden, so only
 * BaseSubscriber's error handling runs.
 */
package com.evtaza.hkclass.ui.user.presenter

import com.evtaza.hkclass.ui.user.presenter.UserPresenterImpl.Companion.viewOf
import com.jalmetro.common.hk.net.observer.BaseSubscriber

class CancelLessonSubscriber(
    private val presenter: UserPresenterImpl
) : BaseSubscriber<String>() {

    override fun onNext(t: String) {
        viewOf(presenter)?.showCancelLessonSubmitted(t)
    }
}
