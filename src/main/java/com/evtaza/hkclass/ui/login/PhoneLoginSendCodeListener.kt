/*
 * Handles the send-code tap on the SMS login screen with a network check, then phone checks, then
 * presenter.sendCode. Every rejected path sets the button's countdown flag to false before
 * returning, and only the path that reaches sendCode leaves it true.
 */
package com.evtaza.hkclass.ui.login

import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.RegexUtils
import com.evtaza.hkclass.R
import com.jalmetro.common.utils.NetworkUtils
import com.jalmetro.common.widget.CustomToast
import com.jalmetro.common.widget.DeleteEditText

/**
 * 短信获取
 */
internal class PhoneLoginSendCodeListener(
    private val fragment: PhoneLoginFragment,
    private val view: View,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!NetworkUtils.isConnected(fragment.requireContext())) {
            CustomToast.getInstance().showNoContextText("网络连接异常，请检查网络", Toast.LENGTH_LONG)
            fragment.sendCodeButton?.setEnableCountDown(false)
            return
        }
        // Turned on before validation, and the empty and format branches below switch it off
        // again.
        fragment.sendCodeButton?.setEnableCountDown(true)

        val phone = view.findViewById<DeleteEditText>(R.id.et_tel).text?.trim().toString()
        if (phone.isEmpty()) {
            fragment.sendCodeButton?.setEnableCountDown(false)
            Toast.makeText(fragment.requireContext(), "请输入手机号", Toast.LENGTH_SHORT).show()
            return
        }
        // Only 7 to 20 digits pass, so "1234567" is accepted and "123-4567" is rejected.
        if (!RegexUtils.isMatch("^[0-9]{7,20}$", phone)) {
            fragment.sendCodeButton?.setEnableCountDown(false)
            Toast.makeText(fragment.requireContext(), "手机格式不匹配", Toast.LENGTH_SHORT).show()
            return
        }
        fragment.presenter?.sendCode(phone)
    }

}
