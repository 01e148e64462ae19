/*
 * First step of password recovery: the user picks a country code, enters a phone number and
 * requests a verification code, while the view's listeners and a login presenter do the work.
 * Presenter callbacks update the country label and confirm that a code was sent. Once the code
 * validates, a callback pushes the confirm-password screen, built from the phone and code fields.
 */
package com.evtaza.hkclass.ui.login

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.evtaza.hkclass.R
import com.evtaza.hkclass.ui.login.contract.LoginPresenter
import com.evtaza.hkclass.ui.login.contract.LoginView
import com.evtaza.hkclass.ui.login.presenter.LoginPresenterImpl
import com.white.countdownbutton.CountDownButton
import com.jalmetro.common.base.AbsMvpFragment
import com.jalmetro.common.widget.DeleteEditText
import kotlinx.android.synthetic.main.fragment_find_pswd.*

class FindPasswordFragment : AbsMvpFragment<LoginPresenter, LoginView>(), LoginView {

    companion object {
        fun newInstance() = FindPasswordFragment()

        /**
         * Gives code outside the class a way to reach the private picker method.
         */
        fun openCountryPicker(fragment: FindPasswordFragment) {
            fragment.showCountryPicker()
        }
    }

    private var tvCountry: TextView? = null
    private var countDownButton: CountDownButton? = null
    fun getCountDownButton() = countDownButton

    private fun showCountryPicker() {
        val fm = requireActivity().supportFragmentManager
        // Removes any picker left under the same tag before a new one is shown.
        fm.findFragmentByTag("CountryPickerDialogFragment")?.let {
            fm.beginTransaction().remove(it).commit()
        }
        CountryPickerDialogFragment {
            if (isAdded) {
                // Passes a country-to-code pair, the same shape initData uses for the default.
                getPresenter()?.selectCountry(it.country to it.code)
            }
        }.show(fm, "CountryPickerDialogFragment")
    }

    override fun getLayoutId() = R.layout.fragment_find_pswd

    override fun showCountryCode(countryCode: String) {
        tv_country.text = countryCode
    }

    override fun initData() {
        getPresenter()?.selectCountry("中国" to "+86")
    }

    override fun showForgetCodeSent() {
        if (isAdded) {
            ToastUtils.showShort("验证码已发送，请注意查收")
        }
    }

    override fun showForgetCodeValidated() {
        // Passes the current phone and code values as the next screen's arguments, and the cast
        // assumes the host is HKLoginActivity.
        if (isAdded) {
            (requireActivity() as HKLoginActivity).pushFragment(
                ConfirmPasswordFragment.newInstance(phone, code), "ConfirmPasswordFragment")
        }
    }

    override fun createPresenter(): LoginPresenter = LoginPresenterImpl(requireContext())

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.btn_next).setOnClickListener(FindPasswordSubmitListener(this, view))
        tvCountry = view.findViewById(R.id.tv_country)
        tvCountry?.setOnClickListener(CountryClickListener(this))
        // findViewById on a view first matches the view itself, so the second lookup returns the
        // same button.
        countDownButton = view.findViewById<CountDownButton>(R.id.cd_btn).findViewById(R.id.cd_btn)
        countDownButton?.setOnClickListener(FindPasswordSendCodeListener(this, view))
        view.findViewById<DeleteEditText>(R.id.et_tel).addTextChangedListener(FindPasswordTextWatcher(this))
    }

    // Read by showForgetCodeValidated to build the next fragment's arguments.
    var phone = ""
    var code = ""
}
