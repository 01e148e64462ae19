/*
 * Presenter for the settings screen. createModel supplies a SettingRepositoryImpl as the model,
 * and updateUser sends the user through it with a SaveUserSubscriber that returns the saved user
 * to the view.
 */
package com.evtaza.hkclass.ui.setting.presenter

import android.content.Context
import com.evtaza.hkclass.ui.setting.contract.UserApplyContract
import com.evtaza.hkclass.ui.setting.contract.UserSaveContract
import com.evtaza.hkclass.ui.setting.contract.UserUpdateContract
import com.evtaza.hkclass.ui.setting.model.SettingRepositoryImpl
import com.jalmetro.common.entry.User
import com.jalmetro.common.mvp.base.BasePresenter

class SettingPresenter(private val context: Context) : BasePresenter<UserApplyContract, UserSaveContract>(), UserUpdateContract {

    override fun createModel(): UserSaveContract = SettingRepositoryImpl()

    override fun updateUser(req: User) {
        // The two true arguments are showLoading and cancelable.
        model.saveUser(req, SaveUserSubscriber(this, context, true, true))
    }
}
