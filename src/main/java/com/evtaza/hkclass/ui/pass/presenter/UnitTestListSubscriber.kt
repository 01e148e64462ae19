/*
 * Sends the unit test list, a list of strings, to the view's showErrorList; nothing happens when
 * there is no view.
 */
package com.evtaza.hkclass.ui.pass.presenter

import com.jalmetro.common.hk.net.observer.BaseSubscriber

internal class UnitTestListSubscriber(private val presenter: PassPresenterImpl) :
    BaseSubscriber<List<String>>() {

    override fun onNext(t: List<String>) {
        presenter.view?.showErrorList(t)
    }
}
