/*
 * Validates the phone and the verification code on the find-password submit tap, records both on
 * the fragment, and asks the presenter to validate the forget-password code. The first failing
 * check shows a toast and stops.
 */
package com.evtaza.hkclass.ui.login

import android.view.View
import android.widget.EditText
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.evtaza.hkclass.R
import com.jalmetro.common.widget.DeleteEditText

/**
 * 密码提交
 */
internal class FindPasswordSubmitListener(
    private val fragment: FindPasswordFragment,
    private val view: View,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The keyboard is hidden first, so it closes whether or not the checks pass.
        KeyboardUtils.hideSoftInput(fragment.requireActivity())

        //校验输入的手机号码---------------------------------------------------
        val phoneStr = view.findViewById<DeleteEditText>(R.id.et_tel).text?.trim().toString()
        if (phoneStr.isEmpty()) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        fragment.phone = phoneStr
        if (!RegexUtils.isMatch("^[0-9]{7,20}$", phoneStr)) {
            ToastUtils.showShort("手机格式不匹配")
            return
        }
        //校验输入的验证码-----------------------------------------------------------
        val codeStr = view.findViewById<EditText>(R.id.et_password).text.trim().toString()
        // The code comes from the et_password field and is only checked for being non-empty, with
        // no format rule.
        if (codeStr.isEmpty()) {
            ToastUtils.showShort("请输入验证码")
            return
        }
        // The code is stored only after the phone has passed both checks, and it goes to the
        // presenter together with that phone.
        fragment.code = codeStr
        fragment.presenter?.validateForgetCode(phoneStr, codeStr)
    }

}
