package com.evtaza.hkclass.ui.login.contract;

import com.jalmetro.common.mvp.base.MvpPresenter2;

import kotlin.Pair;

/**
 * Declared as MvpPresenter2 over LoginView. Its methods receive the entered values and start the
 * matching request.
 */
public interface LoginPresenter extends MvpPresenter2<LoginView> {

    void resetPassword(String phone, String password, String code);

    void sendCode(String phone);

    void startAuth();

    void sendForgetCode(String phone);

    void selectCountry(Pair<String, String> country);

    void loginByPhone(String phone, String code);

    void loginByAccount(String phone, String password);

    void validateForgetCode(String phone, String code);


}
