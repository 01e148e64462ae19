/*
 * Keeps the sub-order detail the contract was requested for, so the view receives the contract
 * string together with that same detail.
 */
package com.evtaza.hkclass.ui.user.presenter

import android.content.Context
import com.evtaza.hkclass.entrity.AllOrderEntity
import com.evtaza.hkclass.ui.user.presenter.UserPresenterImpl.Companion.viewOf
import com.jalmetro.common.hk.net.observer.ProgressSubscriber

class ContractSubscriber(
    private val presenter: UserPresenterImpl,
    private val detail: AllOrderEntity.OrderDetail.SubOrderDetail,
    context: Context,
    showDialog: Boolean,
    cancel: Boolean
) : ProgressSubscriber<String>(context, showDialog, cancel) {

    override fun onError(e: Throwable) {
        super.onError(e)
        // Base handling runs first; e.message.toString() gives the text "null" when the throwable
        // has no message, so the view always gets a non-null String.
        viewOf(presenter)?.showContractError(e.message.toString())
    }

    override fun onNext(t: String) {
        viewOf(presenter)?.showContract(t, detail)
    }
}
