/*
 * Receives the saved user from the save request and hands it to the presenter's view through
 * applyUser; a null view drops it. Loading and cancel behaviour come from ProgressSubscriber.
 */
package com.evtaza.hkclass.ui.setting.presenter

import android.content.Context
import com.jalmetro.common.entry.User
import com.jalmetro.common.hk.net.observer.ProgressSubscriber

class SaveUserSubscriber(private val presenter: SettingPresenter, context: Context, showLoading: Boolean, cancelable: Boolean): ProgressSubscriber<User>(context, showLoading, cancelable) {

    override fun onNext(t: User) {
        presenter.view?.applyUser(t)
    }

}
