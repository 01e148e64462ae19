/*
 * Final step of password recovery: it takes the phone number and verification code passed in as
 * arguments and lets a submit listener act on them through a login presenter. When the reset
 * succeeds, it sends the host login activity back to its login screen. The arguments are read in
 * onCreate, so they are already set when initView wires up the submit button.
 */
package com.evtaza.hkclass.ui.login

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.evtaza.hkclass.R
import com.evtaza.hkclass.ui.login.contract.LoginPresenter
import com.evtaza.hkclass.ui.login.contract.LoginView
import com.evtaza.hkclass.ui.login.presenter.LoginPresenterImpl
import com.jalmetro.common.base.AbsMvpFragment

class ConfirmPasswordFragment : AbsMvpFragment<LoginPresenter, LoginView>(), LoginView {

    companion object {
        /**
         * Stores phone and code under the same keys that onCreate reads back.
         */
        fun newInstance(phone: String, code: String) = ConfirmPasswordFragment().apply {
            val bnd = Bundle()
            bnd.putString("phone", phone)
            bnd.putString("code", code)
            arguments = bnd
        }
    }

    var phone: String? = null
    var code: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_confirm_pswd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key yields an empty string, but with no arguments bundle at all the fields
        // stay null.
        phone = arguments?.getString("phone", "")
        code = arguments?.getString("code", "")
    }

    override fun showPasswordReset() {
        // The callback can arrive after the fragment is detached, and this check keeps
        // requireActivity from throwing.
        if (isAdded) {
            ToastUtils.showShort("密码重置成功，请重新登录")
            with(requireActivity()) {
                if (this is HKLoginActivity) {
                    val sm = requireActivity().supportFragmentManager
                    // A login fragment already registered under this tag is reused instead of
                    // building a second one.
                    var fragment = sm.findFragmentByTag("LoginFragment")
                    if (fragment == null) {
                        fragment = LoginFragment.newInstance()
                    }
                    (requireActivity() as HKLoginActivity).showFragment(
                        fragment,
                        "LoginFragment"
                    )

                }
            }
        }

    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenterImpl(requireContext());
    }

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.iv_submit).setOnClickListener(ConfirmPasswordClickListener(this, view))
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
