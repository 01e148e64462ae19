/*
 * Validates the new password and its confirmation when tapped, then asks the presenter to reset
 * the password for the fragment's phone and code. Checks run in order, and the first failure shows
 * a toast and returns. By then fragment.phone and fragment.code must be non-null, or the !!
 * throws.
 */
package com.evtaza.hkclass.ui.login

import android.view.View
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.evtaza.hkclass.R
import com.jalmetro.common.widget.DeleteEditText

internal class ConfirmPasswordClickListener(
    private val fragment: ConfirmPasswordFragment,
    private val view: View,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The keyboard is hidden before any check, so it closes even when validation fails.
        KeyboardUtils.hideSoftInput(fragment.requireActivity())
        //校验输入的密码---------------------------------
        val psw = view.findViewById<DeleteEditText>(R.id.et_password).text?.trim().toString()
        if (psw.isEmpty()) {
            ToastUtils.showShort("请输入密码")
            return
        }
        // Accepts 6 to 20 letters or digits that are not all digits and not all letters. For
        // example, "abc123" passes, "123456" and "abcdef" fail, and "ab12" fails on length.
        if (!RegexUtils.isMatch(
                "^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{6,20}\$",
                psw
            )
        ) {
            ToastUtils.showShort("密码至少6位数字和字母组合")
            return
        }
        val againPsw =
            view.findViewById<DeleteEditText>(R.id.et_password_again).text?.trim().toString()
        if (againPsw.isEmpty()) {
            ToastUtils.showShort("请再次输入密码")
            return
        }
        // Both values are trimmed, so "abc123 " and "abc123" count as equal.
        if (psw != againPsw) {
            ToastUtils.showShort("两次密码输入不一致，请重新输入")
            return
        }
        //密码修改
        fragment.presenter?.resetPassword(
            fragment.phone!!,
            psw,
            fragment.code!!
        )
    }

}
