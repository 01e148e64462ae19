/*
 * Validates the SMS login form on submit: agreement, then phone, then code, stopping at the first
 * failure with a toast. On success it stores the phone on the fragment and calls startAuth. The
 * code is not passed on, because PhoneLoginFragment.showStartResult reads it again from the code
 * field.
 */
package com.evtaza.hkclass.ui.login

import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.blankj.utilcode.util.RegexUtils
import com.evtaza.hkclass.R
import com.jalmetro.common.widget.CustomToast
import com.jalmetro.common.widget.DeleteEditText

/**
 * 短信登录提交监听器
 * @param fragment PhoneLoginFragment 当前碎片
 * @param view View 包含手机号和验证码输入框的视图
 */
internal class PhoneLoginSubmitListener(
    private val fragment: PhoneLoginFragment,
    private val view: View,
) : View.OnClickListener {

    /**
     * 点击事件处理方法
     * @param v View? 被点击的视图
     */
    override fun onClick(v: View?) {
        // 检查用户协议是否已同意
        if (!fragment.checkAgreementAccepted()) {
            // Uses showText with the fragment's context, whereas the password screen uses
            // showNoContextText.
            CustomToast.getInstance().showText(
                fragment.requireContext(),
                "请阅读且同意隐私政策和用户协议",
                Toast.LENGTH_LONG
            )
            return
        }
        
        // 校验输入的手机号码
        val phoneStr = view.findViewById<DeleteEditText>(R.id.et_tel).text?.trim().toString()
        if (phoneStr.isEmpty()) {
            Toast.makeText(fragment.requireContext(), "请输入手机号", Toast.LENGTH_SHORT).show()
            return
        }
        
        // 使用正则表达式验证手机号格式
        if (!RegexUtils.isMatch("^[0-9]{7,20}$", phoneStr)) {
            Toast.makeText(fragment.requireContext(), "手机格式不匹配", Toast.LENGTH_SHORT).show()
            return
        }
        
        // 校验输入的验证码
        val codeStr = view.findViewById<EditText>(R.id.et_code).text.trim().toString()
        // Only emptiness is checked, so any non-blank code passes here.
        if (codeStr.isEmpty()) {
            Toast.makeText(fragment.requireContext(), "请输入验证码", Toast.LENGTH_SHORT).show()
            return
        }
        
        // 记录手机号并开始登录流程
        fragment.phone = phoneStr
        // phone is assigned only after all checks pass, so a rejected attempt leaves the
        // previously stored number in place.
        fragment.presenter?.startAuth()
    }

}
