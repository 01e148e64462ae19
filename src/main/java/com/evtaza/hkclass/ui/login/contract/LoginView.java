package com.evtaza.hkclass.ui.login.contract;

import com.jalmetro.common.mvp.base.MvpPresenter2;

import kotlin.Pair;

/**
 * Declared as MvpPresenter2 over LoginView2. Its methods receive the entered values along with
 * messages to show.
 */
public interface LoginView extends MvpPresenter2<LoginView2> {

    void resetPassword(String phone, String password, String code);

    void sendCode(String phone);

    void startAuth();

    void sendForgetCode(String phone);

    void selectCountry(Pair<String, String> country);

    void loginByPhone(String phone, String code);

    void loginByAccount(String phone, String password);

    void validateForgetCode(String phone, String code);


}
