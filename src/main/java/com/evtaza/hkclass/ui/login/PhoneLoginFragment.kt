/*
 * Hosts the SMS-code login screen as an MVP view. initViews attaches the send-code, country,
 * submit and text-watcher listeners, and initData prefills the phone and sets the default country
 * through the presenter. Login takes two steps: the submit listener stores phone and calls
 * startAuth, and showStartResult then calls loginByPhone with that phone and the current code
 * field. showLoginResult hands the result to HKLoginActivity.
 */
package com.evtaza.hkclass.ui.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.evtaza.hkclass.R
import com.evtaza.hkclass.entrity.LoginResult
import com.evtaza.hkclass.ui.login.contract.LoginPresenter
import com.evtaza.hkclass.ui.login.contract.LoginView
import com.evtaza.hkclass.ui.login.presenter.LoginPresenterImpl
import com.white.countdownbutton.CountDownButton
import com.jalmetro.common.base.AbsMvpFragment
import com.jalmetro.common.utils.AppSettings
import com.jalmetro.common.widget.DeleteEditText

class PhoneLoginFragment : AbsMvpFragment<LoginPresenter, LoginView>(),
    LoginView {
    // 登录时输入的手机号
    internal var phone: String = ""
    private var countryView: TextView? = null
    /**
     * Public so the send-code listener can toggle its countdown, and onDestroy calls
     * removeCountDown on it.
     */
    var sendCodeButton: CountDownButton? = null
    private var phoneInput: EditText? = null
    private var codeInput: EditText? = null
    override fun getLayoutId(): Int = R.layout.fragment_phone_login

    override fun initViews(view: View) {
        sendCodeButton = view.findViewById(R.id.cd_btn)
        sendCodeButton?.setOnClickListener(PhoneLoginSendCodeListener(this@PhoneLoginFragment, view))
        countryView = view.findViewById(R.id.tv_country)
        countryView?.setOnClickListener(PhoneLoginCountryClickListener(this@PhoneLoginFragment))
        view.findViewById<TextView>(R.id.tv_login_phone)
            .setOnClickListener(PhoneLoginSubmitListener(this@PhoneLoginFragment, view))
        view.findViewById<DeleteEditText>(R.id.et_tel)
            .addTextChangedListener(PhoneLoginTextWatcher(this@PhoneLoginFragment))
    }

    override fun initData() {
        phoneInput = view?.findViewById(R.id.et_tel)
        codeInput = view?.findViewById(R.id.et_code)
        // Prefills the saved account only when AppSettings.loginType is 0, the same value
        // showLoginResult passes to onLoginSuccess.
        if (AppSettings.loginType == 0) phoneInput?.setText(AppSettings.account)
        // The default country is passed as a (name, code) Pair, the same shape the picker callback
        // sends to selectCountry.
        presenter?.selectCountry("中国" to "+86")
    }

    override fun createPresenter(): LoginPresenter = LoginPresenterImpl(requireContext())

    /**
     * isAdded is tested first so requireActivity cannot throw. The result is false when the
     * fragment is detached or hosted by another activity.
     */
    internal fun checkAgreementAccepted(): Boolean =
        if (isAdded && requireActivity() is HKLoginActivity) (requireActivity() as HKLoginActivity).isAgreementChecked() else false

    override fun showCountryCode(countryCode: String) {
        // requireView throws once the view is gone, so this must only run while the view exists.
        requireView().findViewById<TextView>(R.id.tv_country).text = countryCode
    }

    override fun showStartResult() {
        if (isAdded) {
            // The code is read from codeInput at callback time rather than captured at submit,
            // while phone is the value the submit listener stored.
            presenter?.loginByPhone(phone, codeInput?.text?.trim().toString())
        }
    }

    override fun showLoginResult(result: LoginResult) {
        // Passes phone, the number stored at submit, along with the result.
        if (isAdded && requireActivity() is HKLoginActivity) {
            (requireActivity() as HKLoginActivity).onLoginSuccess(
                result, phone,
                0
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun showCodeSent() {
        Toast.makeText(requireContext(), "短信已发送，请注意查收！", Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the button's countdown using the reference set in initViews.
        sendCodeButton?.removeCountDown()
    }

    fun showCountryPicker() {
        // Removes any earlier picker under the same tag before showing a new one, so repeated taps
        // don't stack dialogs.
        childFragmentManager.findFragmentByTag("CountryPickerDialogFragment")?.let {
            childFragmentManager.beginTransaction().remove(it).commit()
        }
        CountryPickerDialogFragment { country ->
            presenter?.selectCountry(country.country to country.code)
        }.show(childFragmentManager, "CountryPickerDialogFragment")
    }

    companion object {
        fun createFragment(): PhoneLoginFragment {
            return PhoneLoginFragment()
        }

    }
}
