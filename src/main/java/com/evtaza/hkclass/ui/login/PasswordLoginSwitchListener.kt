package com.evtaza.hkclass.ui.login

import android.view.View

/**
 * 密码登录跳转监听器
 * @param fragment PasswordLoginFragment 当前碎片
 */
internal class PasswordLoginSwitchListener(
    private val fragment: PasswordLoginFragment
) : View.OnClickListener {
    
    /**
     * 点击事件处理方法
     * @param v View? 被点击的视图
     */
    override fun onClick(v: View?) {
        // 检查宿主Activity是否为HKLoginActivity，如果是则执行页面切换
        if (fragment.requireActivity() is HKLoginActivity) {
            // 查找是否已存在PasswordLoginFragment实例，如果不存在则创建新的FindPasswordFragment
            (fragment.requireActivity()
                .supportFragmentManager
                .findFragmentByTag("PasswordLoginFragment")
                ?: FindPasswordFragment.newInstance())
                .let {
                    // 将查找到或新创建的Fragment推入Activity的Fragment栈中
                    (fragment.requireActivity() as HKLoginActivity).pushFragment(
                        it,
                        "PasswordLoginFragment"
                    )
                }
        }
    }

}
