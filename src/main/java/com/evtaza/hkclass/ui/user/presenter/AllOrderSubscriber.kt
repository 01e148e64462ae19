/*
 * Hands the order list from UserModel.loadOrders to the presenter's view, or reports that the load
 * failed; each callback does nothing when viewOf returns null.
 */
package com.evtaza.hkclass.ui.user.presenter

import com.evtaza.hkclass.entrity.AllOrderEntity
import com.evtaza.hkclass.ui.user.presenter.UserPresenterImpl.Companion.viewOf
import com.jalmetro.common.hk.net.observer.BaseSubscriber

class AllOrderSubscriber(
    private val presenter: UserPresenterImpl
) : BaseSubscriber<List<AllOrderEntity>>() {

    override fun onNext(t: List<AllOrderEntity>) {
        viewOf(presenter)?.showAllOrders(t)
    }

    override fun onError(e: Throwable) {
        // Base error handling runs first, then the view is told to show its order error state.
        super.onError(e)
        viewOf(presenter)?.showOrdersError()
    }
}
