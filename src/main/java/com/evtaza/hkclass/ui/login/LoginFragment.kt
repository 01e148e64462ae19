/*
 * Shows the login entry: a radio group choosing the login mode, defaulting to the code option,
 * links to the user, privacy and children's privacy rules, and the agreement checkbox. The host
 * HKLoginActivity reads the checkbox through isAgreed, which is the only state this fragment
 * shares.
 */
package com.evtaza.hkclass.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtaza.hkclass.R

/**
 * 登录页Fragment
 * 功能：展示登录入口，处理隐私协议勾选，导航到不同登录方式
 */
class LoginFragment : Fragment() {

    companion object {
        fun newInstance() = LoginFragment()
    }

    // 隐私协议复选框
    private var agreementCheckBox: CheckBox? = null

    /**
     * 检查隐私协议是否勾选
     */
    fun isAgreed() = agreementCheckBox?.isChecked ?: false

    /**
     * 创建Fragment视图
     * @return 填充后的根视图
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // 加载布局文件
        val rootView = inflater.inflate(R.layout.fragment_login, container, false)
        // The layout is inflated without attaching it to the container, because the fragment
        // manager attaches the returned view itself.
        return rootView
    }

    /**
     * 初始化视图交互
     * 处理：按钮点击事件、协议勾选状态、页面跳转
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Until this runs the checkbox field is null and isAgreed reports false, so an agreement
        // check made before the view exists counts as not agreed.
        super.onViewCreated(view, savedInstanceState)

        // 登录方式单选组初始化
        val loginModeRadioGroup = view.findViewById<RadioGroup>(R.id.rg_parent)
        loginModeRadioGroup.setOnCheckedChangeListener(
            CheckedChangeListener(this)
        )
        // The listener is registered first, so this default selection goes through
        // CheckedChangeListener whenever it changes the checked id.
        loginModeRadioGroup.check(R.id.rb_code)

        // 隐私协议复选框
        agreementCheckBox = view.findViewById(R.id.rb_agree)

        // 用户协议点击处理
        view.findViewById<TextView>(R.id.tv_rule_user)
            .setOnClickListener(
                SupportRouteClickListener.INSTANCE
            )

        // 隐私政策点击处理
        view.findViewById<TextView>(R.id.tv_rule_private)
            .setOnClickListener(
                AgreementRouteClickListener.INSTANCE
            )

        // 儿童隐私保护指引点击处理
        view.findViewById<TextView>(R.id.tv_rule_private_children)
            .setOnClickListener(
                PrivacyRouteClickListener.INSTANCE
            )
    }

}
