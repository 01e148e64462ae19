package com.evtaza.hkclass.ui.login.contract;

import com.jalmetro.common.mvp.base.MvpPresenter2;

import kotlin.Pair;

/**
 * Declared as MvpPresenter2 over LoginView2. Its methods receive the entered values along with
 * messages to show.
 */
public interface LoginView extends MvpPresenter2<LoginView2> {

    void saveCredentials(String account, String phoneCode, String password);

    void showLoading(String msg);

    void hideLoading();

    void showMessage(String msg);

    void showAccount(Pair<String, String> account);

    void showPhoneError(String phone, String message);

    void showCodeError(String code, String message);

    void showPasswordError(String pwd, String message);


}
