/*
 * Delivers the app config to the view behind ProgressSubscriber, which gets the Context and the
 * dialog and cancel flags unchanged.
 */
package com.evtaza.hkclass.ui.user.presenter

import android.content.Context
import com.evtaza.hkclass.entrity.AppConfigEntity
import com.evtaza.hkclass.ui.user.presenter.UserPresenterImpl.Companion.viewOf
import com.jalmetro.common.hk.net.observer.ProgressSubscriber

class AppConfigSubscriber(
    private val presenter: UserPresenterImpl,
    context: Context,
    showDialog: Boolean,
    cancel: Boolean
) : ProgressSubscriber<AppConfigEntity>(context, showDialog, cancel) {

    override fun onNext(t: AppConfigEntity) {
        viewOf(presenter)?.showAppConfig(t)
    }

    /**
     * The view gets an AppConfigEntity built from emptyList() and an empty string, so
     * showAppConfig runs on success and error alike; super.onError is not called.
     */
    override fun onError(e: Throwable) {
        viewOf(presenter)?.showAppConfig(AppConfigEntity(emptyList(), ""))
    }
}
