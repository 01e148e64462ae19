/*
 * Handles the send-code tap on the find-password screen by checking the network, then the phone
 * number, and only then asking the presenter to send the forget-password code. Every rejected path
 * sets the countdown button's enable flag to false before returning, so the flag stays true only
 * when the request is made.
 */
package com.evtaza.hkclass.ui.login

import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.evtaza.hkclass.R
import com.jalmetro.common.utils.NetworkUtils
import com.jalmetro.common.widget.CustomToast
import com.jalmetro.common.widget.DeleteEditText

/**
 * 密码获取
 */
internal class FindPasswordSendCodeListener(
    private val fragment: FindPasswordFragment,
    private val view: View,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!NetworkUtils.isConnected(fragment.requireContext())) {
            fragment.getCountDownButton()?.setEnableCountDown(false)
            CustomToast.getInstance().showNoContextText("网络连接异常，请检查网络", Toast.LENGTH_LONG)
            return
        }
        // The flag is turned on before validation, and the failure branches below switch it off
        // again.
        fragment.getCountDownButton()?.setEnableCountDown(true)
        val phone = view.findViewById<DeleteEditText>(R.id.et_tel).text?.trim().toString()
        if (phone.isEmpty()) {
            fragment.getCountDownButton()?.setEnableCountDown(false)
            ToastUtils.showShort("手机号不能为空")
            return
        }
        // Digits only, 7 to 20 of them: "1234567" passes, while "123456" and "+861234567" fail.
        if (!RegexUtils.isMatch("^[0-9]{7,20}$", phone)) {
            fragment.getCountDownButton()?.setEnableCountDown(false)
            ToastUtils.showShort("手机格式不匹配")
            return
        }
        fragment.presenter?.sendForgetCode(phone)
    }

}
