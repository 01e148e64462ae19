/*
 * Passes a page of leave records to the view, or tells the view the load failed; nothing happens
 * when no view is attached.
 */
package com.evtaza.hkclass.ui.user.presenter

import com.evtaza.hkclass.entrity.LeaveRecordPage
import com.evtaza.hkclass.ui.user.presenter.UserPresenterImpl.Companion.viewOf
import com.jalmetro.common.hk.net.observer.BaseSubscriber

class LeaveRecordSubscriber(private val presenter: UserPresenterImpl) :
    BaseSubscriber<LeaveRecordPage>() {

    override fun onNext(t: LeaveRecordPage) {
        // Only the page's records list reaches the view.
        viewOf(presenter)?.showLeaveRecords(t.records)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        viewOf(presenter)?.showLeaveRecordsError()
    }
}
