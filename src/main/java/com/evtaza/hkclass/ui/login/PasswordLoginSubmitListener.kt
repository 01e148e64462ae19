/*
 * On the password-login tap, checks the agreement, the phone and the password in that order. It
 * then records the phone as the fragment's account and starts authentication through the
 * presenter. Any failed check shows a toast and returns without touching account.
 */
package com.evtaza.hkclass.ui.login

import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.RegexUtils
import com.evtaza.hkclass.R
import com.jalmetro.common.widget.CustomToast
import com.jalmetro.common.widget.DeleteEditText

internal class PasswordLoginSubmitListener(
    private val fragment: PasswordLoginFragment,
    private val view: View,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The agreement comes first, so nothing is validated until it has been accepted.
        if (!fragment.isAgreementChecked()) {
            CustomToast.getInstance().showNoContextText("请阅读且同意隐私政策和用户协议", Toast.LENGTH_LONG)
            return
        }
        //校验输入的手机号码
        val phoneStr = fragment.phoneInputEditText?.text?.trim().toString()
        if (phoneStr.isEmpty()) {
            Toast.makeText(fragment.requireContext(), "手机号不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        // Same rule as the other login screens: 7 to 20 digits and nothing else.
        if (!RegexUtils.isMatch("^[0-9]{7,20}$", phoneStr)) {
            Toast.makeText(fragment.requireContext(), "手机格式不匹配", Toast.LENGTH_SHORT).show()
            return
        }
        //校验输入的密码
        val psw = view.findViewById<DeleteEditText>(R.id.et_pwsd).text?.trim().toString()
        if (psw.isEmpty()) {
            Toast.makeText(fragment.requireContext(), "请输入密码", Toast.LENGTH_SHORT).show()
            return
        }
        // Assigned only after every check passes, just before startAuth, which is called with no
        // arguments.
        fragment.account = phoneStr
        //开始登录
        fragment.presenter?.startAuth()
    }

}
