/*
 * Shows a loaded unit test report on the view. On error it runs the base error handling first and
 * then calls the view's hideLoading, so a failed load still clears the loading state.
 */
package com.evtaza.hkclass.ui.pass.presenter

import com.evtaza.hkclass.entrity.UnitTestReportEntity
import com.jalmetro.common.hk.net.observer.BaseSubscriber

internal class UnitTestReportSubscriber(private val presenter: PassPresenterImpl) :
    BaseSubscriber<UnitTestReportEntity>() {

    override fun onNext(t: UnitTestReportEntity) {
        presenter.view?.showUnitTestReport(t)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        presenter.view?.hideLoading()
    }
}
