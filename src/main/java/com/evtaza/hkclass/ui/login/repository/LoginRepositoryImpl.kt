/*
 * Implements LoginRequester over a Retrofit AccountApi. Each request method calls the matching
 * endpoint, applies SchedulerProvider's schedulers, then applies ResponseTransformer.handleResult,
 * and subscribes the caller's subscriber. That subscriber receives the data or the error. None of
 * the methods return anything, and the value returned by subscribe is not kept.
 */
package com.evtaza.hkclass.ui.login.repository

import com.evtaza.hkclass.entrity.LoginResult
import com.evtaza.hkclass.entrity.StartResult
import com.evtaza.hkclass.ui.login.api.AccountApi
import com.evtaza.hkclass.ui.login.contract.LoginRequester
import com.jalmetro.common.hk.net.HKRetrofitManager
import com.jalmetro.common.hk.net.LoginReq
import com.jalmetro.common.hk.net.RxManager
import com.jalmetro.common.hk.net.SchedulerProvider
import com.jalmetro.common.hk.net.StartReq
import com.jalmetro.common.hk.net.observer.BaseSubscriber
import com.jalmetro.common.hk.net.response.ResponseTransformer

class LoginRepositoryImpl: LoginRequester {

    /**
     * Assigned once in init and shared by every request from this repository.
     */
    private val api: AccountApi

    init {
        // Built from the shared HKRetrofitManager instance, so the whole AccountApi setup comes
        // from that manager.
        api = HKRetrofitManager.instance.create(AccountApi::class.java)
    }

    /**
     * Schedulers are applied before the result transformer. The same chain, in the same order, is
     * repeated in each method below, with only the endpoint and result type changing.
     */
    override fun startAuth(startReq: StartReq, subscriber: BaseSubscriber<StartResult>) {
        api.startAuth(startReq)
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(subscriber)
    }

    override fun loginByAccount(
        req: LoginReq,
        subscriber: BaseSubscriber<LoginResult>
    ) {
        api.loginByAccount(req)
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(subscriber)
    }

    override fun loginByPhone(
        req: LoginReq,
        subscriber: BaseSubscriber<LoginResult>
    ) {
        api.loginByPhone(req)
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(subscriber)
    }


    /**
     * The subscriber type is String; ForgetCodeSubscriber ignores the value itself.
     */
    override fun sendForgetCode(req: LoginReq, subscriber: BaseSubscriber<String>) {
        api.sendForgetCode(req)
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(subscriber)
    }


    override fun sendCode(req: LoginReq, subscriber: BaseSubscriber<String>) {
        api.sendCode(req)
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(subscriber)
    }

    override fun resetPassword(
        req: LoginReq,
        subscriber: BaseSubscriber<String>
    ) {
        api.resetPassword(req)
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(subscriber)
    }

    override fun validateForgetCode(req: LoginReq, subscriber: BaseSubscriber<String>) {
        api.validateForgetCode(req)
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(subscriber)
    }

    /**
     * Delegates to the RxManager singleton; this class keeps no subscriptions of its own to clear.
     */
    override fun clear() {
        RxManager.getInstance().clear()
    }

}
