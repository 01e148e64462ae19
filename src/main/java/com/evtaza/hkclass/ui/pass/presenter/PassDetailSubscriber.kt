/*
 * Passes a loaded pass entity to the presenter's view through showPass, and does nothing when the
 * view is null.
 */
package com.evtaza.hkclass.ui.pass.presenter

import com.evtaza.hkclass.entrity.PassEntity
import com.jalmetro.common.hk.net.observer.BaseSubscriber

internal class PassDetailSubscriber(private val presenter: PassPresenterImpl) :
    BaseSubscriber<PassEntity>() {

    override fun onNext(t: PassEntity) {
        presenter.view?.showPass(t)
    }
}
