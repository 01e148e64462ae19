/*
 * Saves the user for the settings screen. It creates an AccountApi client from HKRetrofitManager
 * once per instance and offers a save call plus a way to drop pending requests.
 */
package com.evtaza.hkclass.ui.setting.model

import com.evtaza.hkclass.ui.login.api.AccountApi
import com.evtaza.hkclass.ui.setting.contract.UserSaveContract
import com.jalmetro.common.entry.User
import com.jalmetro.common.hk.net.HKRetrofitManager
import com.jalmetro.common.hk.net.RxManager
import com.jalmetro.common.hk.net.SchedulerProvider
import com.jalmetro.common.hk.net.observer.BaseSubscriber
import com.jalmetro.common.hk.net.response.ResponseTransformer

class SettingRepositoryImpl : UserSaveContract {

    private val api = HKRetrofitManager.instance.create(AccountApi::class.java)

    override fun saveUser(req: User, subscriber: BaseSubscriber<User>) {
        // The modifyUser stream is switched onto the schedulers from SchedulerProvider and
        // unwrapped by ResponseTransformer.handleResult. Its result or error then goes to the
        // caller's subscriber.
        api.modifyUser(req)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(subscriber)
    }

    override fun clearRequests() {
        // Clears the shared RxManager.instance rather than anything owned by this repository.
        RxManager.instance.clear()
    }

}
