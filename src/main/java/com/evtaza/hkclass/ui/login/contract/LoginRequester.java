/*
 * Model-side contract for the login flow. Each method takes a request body and a BaseSubscriber
 * typed to the payload that AccountApi's method of the same name returns, so results arrive
 * through subscriber callbacks rather than a returned Observable.
 */
package com.evtaza.hkclass.ui.login.contract;

import com.evtaza.hkclass.entrity.LoginResult;
import com.evtaza.hkclass.entrity.StartResult;
import com.jalmetro.common.hk.net.LoginReq;
import com.jalmetro.common.hk.net.StartReq;
import com.jalmetro.common.hk.net.observer.BaseSubscriber;
import com.jalmetro.common.mvp.base.BaseModel;

public interface LoginRequester extends BaseModel {

    void loginByAccount(LoginReq req, BaseSubscriber<LoginResult> observer);
    void loginByPhone(LoginReq req, BaseSubscriber<LoginResult> observer);
    void sendCode(LoginReq req, BaseSubscriber<String> observer);

    /**
     * The only method here that takes a StartReq instead of a LoginReq.
     */
    void startAuth(StartReq req, BaseSubscriber<StartResult> observer);

    void sendForgetCode(LoginReq req, BaseSubscriber<String> observer);

    void validateForgetCode(LoginReq req, BaseSubscriber<String> observer);

    void resetPassword(LoginReq req, BaseSubscriber<String> observer);
}
