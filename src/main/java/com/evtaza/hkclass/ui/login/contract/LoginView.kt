/*
 * Lists the screen callbacks that the login subscribers call; empty default bodies let a screen
 * override only the outcomes it handles.
 */
package com.evtaza.hkclass.ui.login.contract

import com.evtaza.hkclass.entrity.LoginResult
import com.jalmetro.common.mvp.base.BaseView

interface LoginView: BaseView{
    fun showLoginResult(result: LoginResult){}
    fun showCountryCode(countryCode: String){}
    fun showCodeSent(){}
    fun showForgetCodeSent(){}
    fun showStartResult(){}
    fun showPasswordReset(){}
    fun showForgetCodeValidated(){}
}
