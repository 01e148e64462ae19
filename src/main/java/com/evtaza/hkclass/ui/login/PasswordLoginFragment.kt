/*
 * Handles password login, with click listeners built around this fragment for the forgot-password,
 * country and submit buttons. The presenter's LoginView callbacks drive the flow. showStartResult
 * sends account and the trimmed password to loginByAccount, and showLoginResult hands the result
 * to HKLoginActivity.onLoginSuccess. selectCountry is called with a default in initData and with
 * the picked entry from the dialog, and showCountryCode writes the code it receives. View fields
 * are looked up in bindViews and initData, so they stay null until the base class has run those.
 */
package com.evtaza.hkclass.ui.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.evtaza.hkclass.R
import com.evtaza.hkclass.entrity.LoginResult
import com.evtaza.hkclass.ui.login.contract.LoginPresenter
import com.evtaza.hkclass.ui.login.contract.LoginView
import com.evtaza.hkclass.ui.login.presenter.LoginPresenterImpl
import com.jalmetro.common.base.AbsMvpFragment
import com.jalmetro.common.utils.AppSettings

/**
 * 密码登录主页
 * 功能：展示密码登录输入框，国家区号选择，找回密码入口
 */
class PasswordLoginFragment : AbsMvpFragment<LoginPresenter, LoginView>(), LoginView {

    companion object {
        fun newInstance() = PasswordLoginFragment()
    }

    // 手机号输入框
    internal var phoneInputEditText: EditText? = null
    // 登录使用的账号
    internal var account = ""
    private var passwordInput: EditText? = null
    // 显示当前国家区号的文本框
    private var countryCodeTextView: TextView? = null

    /**
     * 检查登录协议是否勾选
     * @return true表示已勾选
     */
    internal fun isAgreementChecked(): Boolean {
        // Only an attached fragment hosted by HKLoginActivity can read the agreement; anywhere
        // else it counts as not agreed.
        return if (isAdded && requireActivity() is HKLoginActivity) {
            (requireActivity() as HKLoginActivity).isAgreementChecked()
        } else {
            false
        }
    }

    /**
     * 绑定视图点击事件
     */
    override fun bindViews(view: View) {

        // 找回密码按钮点击事件
        view.findViewById<TextView>(R.id.tv_forget).setOnClickListener(
            PasswordLoginSwitchListener(this)
        )

        // 国家区号选择按钮
        countryCodeTextView = view.findViewById(R.id.tv_country)
        countryCodeTextView?.setOnClickListener(
            PasswordLoginCountryClickListener(this)
        )

        // 提交登录按钮点击事件
        view.findViewById<TextView>(R.id.tv_login_phone).setOnClickListener(
            PasswordLoginSubmitListener(this, view)
        )
    }

    /**
     * 登录成功回调
     * @param result 登录结果
     */
    override fun showLoginResult(result: LoginResult) {
        // A result that arrives after the fragment is detached is dropped, since requireActivity
        // would throw at that point.
        if (!isAdded) return
        val activity = requireActivity()
        if (activity is HKLoginActivity) {
            // The account is passed with login type 0, which lets initData
            // prefill the phone field next time.
            activity.onLoginSuccess(result, account, 0)
        }
    }

    /**
     * 提交密码登录
     */
    override fun showStartResult() {
        if (isAdded) {
            // Leading and trailing spaces are removed from the password before it is sent, while
            // the account is sent as stored.
            getPresenter()?.loginByAccount(account, passwordInput?.text.toString().trim())
        }
    }

    /**
     * 显示国家区号选择弹窗
     * 确认选择后更新区号显示
     */
    fun showCountryPicker() {
        val existingFragment = childFragmentManager.findFragmentByTag("CountryPickerDialogFragment")
        // Removing a dialog still registered under the tag keeps only one picker attached to the
        // child fragment manager.
        if (existingFragment != null) {
            childFragmentManager.beginTransaction().remove(existingFragment).commit()
        }
        CountryPickerDialogFragment {
            // The selection is ignored if the fragment has been detached. Otherwise it is passed
            // on as a country name and code pair.
            if (!isAdded) return@CountryPickerDialogFragment
            getPresenter()?.selectCountry(Pair(it.country, it.code))
        }.show(childFragmentManager, "CountryPickerDialogFragment")
    }

    /**
     * 获取Fragment布局资源ID
     */
    override fun getLayoutId(): Int = R.layout.fragment_login_pswd

    /**
     * 显示国家区号
     * @param countryCode 区号（如"+86"）
     */
    override fun showCountryCode(countryCode: String) {
        // requireView throws when the fragment has no view, so this must only be called between
        // view creation and view destruction.
        requireView().findViewById<TextView>(R.id.tv_country).text = countryCode
    }

    /**
     * 初始化数据，设置默认值
     */
    override fun initData() {
        // 初始化视图引用
        phoneInputEditText = view?.findViewById(R.id.et_tel)
        passwordInput = view?.findViewById(R.id.et_pwsd)


        // 根据登录类型自动填充账号
        if (AppSettings.loginType == 0) {
            phoneInputEditText?.setText(AppSettings.account)
        }

        // 设置默认国家区号
        getPresenter()?.selectCountry(Pair("中国", "+86"))
    }

    /**
     * 创建Presenter实例
     * @return Presenter实现类
     */
    override fun createPresenter(): LoginPresenter = LoginPresenterImpl(requireContext())
}
