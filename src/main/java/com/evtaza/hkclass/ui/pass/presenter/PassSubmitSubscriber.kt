/*
 * Subscriber for a submitted pass result that extends the progress-showing base subscriber. On
 * success it gives the view the server's result together with the results that were submitted. On
 * error it runs the base error handling first, then passes the exception message, which may be
 * null, to the view.
 */
package com.evtaza.hkclass.ui.pass.presenter

import android.content.Context
import com.evtaza.hkclass.entrity.PassResultEntity
import com.jalmetro.common.hk.net.SubmitPassResultReq
import com.jalmetro.common.hk.net.observer.ProgressSubscriber

internal class PassSubmitSubscriber(
    private val presenter: PassPresenterImpl,
    private val resultList: Collection<SubmitPassResultReq.PassResult>,
    context: Context,
    isShowProgress: Boolean,
    isCancelable: Boolean,
    message: String
) : ProgressSubscriber<PassResultEntity>(context, isShowProgress, isCancelable, message) {

    override fun onNext(t: PassResultEntity) {
        presenter.view?.showPassResult(t, resultList)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        presenter.view?.showError(e.message)
    }
}
