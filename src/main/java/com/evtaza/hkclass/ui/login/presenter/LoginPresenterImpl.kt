/*
 * Builds a LoginReq or StartReq for each screen action and hands it to the model with a subscriber
 * made for that call. Every LoginReq carries the stored countryCode and the fixed tag
 * "AndroidApp". Outcomes reach the screen only through those subscribers, which read the view via
 * viewOf, so these methods return nothing.
 */
package com.evtaza.hkclass.ui.login.presenter

import android.content.Context
import com.evtaza.hkclass.ui.login.contract.LoginRequester
import com.evtaza.hkclass.ui.login.contract.LoginPresenter
import com.evtaza.hkclass.ui.login.contract.LoginView
import com.evtaza.hkclass.ui.login.repository.LoginRepositoryImpl
import com.jalmetro.common.BuglyAppLike
import com.jalmetro.common.hk.net.LoginReq
import com.jalmetro.common.hk.net.StartReq
import com.jalmetro.common.mvp.base.BasePresenter
import com.jalmetro.common.utils.AppSettings

/**
 * Screens call this presenter as a LoginPresenter. Outcomes come back through the subscribers to a
 * LoginView.
 */
class LoginPresenterImpl(private val context: Context): BasePresenter<LoginView, LoginRequester>(), LoginPresenter{

    /**
     * Each call returns a new LoginRepositoryImpl, whose init block creates its own AccountApi.
     */
    override fun createModel(): LoginRequester {
        return LoginRepositoryImpl()
    }

    /**
     * Only selectCountry sets this, so requests made earlier send the initial value.
     */
    private var countryCode = ""

    /**
     * Empty strings fill the second and third LoginReq positions, which loginByAccount and
     * loginByPhone use for the password and code.
     */
    override fun sendCode(phone: String) {
        val loginReq = LoginReq(phone, "", "", countryCode, "AndroidApp")
        model.sendCode(loginReq, CodeSendSubscriber(this, context, true, true))
    }

    /**
     * Unlike the other requests, this one carries no phone or country code, only the app id,
     * version name and device id read through AppSettings.
     */
    override fun startAuth() {
        val startReq = StartReq(AppSettings.appId, AppSettings.getVersionName(BuglyAppLike.getAppContext()),
            AppSettings.getDeviceId(BuglyAppLike.getAppContext()))
        model.startAuth(startReq, StartSubscriber(this, context, true, true))
    }

    /**
     * The password goes in the second position and the code slot stays empty;
     * PasswordLoginSubscriber passes the result to showLoginResult.
     */
    override fun loginByAccount(phone: String, pwsd: String) {
        val loginReq = LoginReq(phone, pwsd, "", countryCode, "AndroidApp")
        model.loginByAccount(loginReq, PasswordLoginSubscriber(this, context, true, true))
    }

    override fun validateForgetCode(phone: String, code: String) {
        val loginReq = LoginReq(phone, "", code, countryCode, "AndroidApp")
        // This call and resetPassword use subscribers without a progress dialog.
        model.validateForgetCode(loginReq, ForgetCodeValidateSubscriber(this))
    }

    /**
     * Only the pair's second value is read. For example, ("UK", "+44") stores "44" in countryCode,
     * and replace removes every plus sign, not just a leading one.
     */
    override fun selectCountry(data: Pair<String, String>) {
        // The country code is sent without its plus sign
        countryCode = if(data.second.contains("+")){
            data.second.replace("+", "")
        }else{
            data.second
        }
        // The view gets the unstripped text, "+44" in that example; with a null view nothing is
        // shown.
        view?.showCountryCode(data.second)
    }

    /**
     * Sends the new password in the password position with the code, and success calls
     * showPasswordReset.
     */
    override fun resetPassword(phone: String, firstPswd: String, code: String) {
        val loginReq = LoginReq(phone, firstPswd, code, countryCode, "AndroidApp")
        model.resetPassword(loginReq, ResetPasswordSubscriber(this))
    }

    /**
     * Follows the same LoginResult path as loginByAccount, but with an empty password and the code
     * in the third position.
     */
    override fun loginByPhone(phone: String, code: String) {
        val loginReq = LoginReq(phone, "", code, countryCode, "AndroidApp")
        model.loginByPhone(loginReq, CodeLoginSubscriber(this, context, true, true))
    }

    /**
     * Builds the same request as sendCode, but a BaseSubscriber handles it, so no progress dialog
     * appears and success calls showForgetCodeSent.
     */
    override fun sendForgetCode(phone: String) {
        val loginReq = LoginReq(phone, "", "", countryCode, "AndroidApp")
        model.sendForgetCode(loginReq, ForgetCodeSubscriber(this))
    }

    companion object{
        // Lets the subscribers reach the presenter's view
        fun viewOf(p: LoginPresenterImpl) = p.view
    }

}
