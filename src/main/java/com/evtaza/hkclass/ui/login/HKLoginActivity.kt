/*
 * Hosts the login screens in a single container, starting with LoginFragment, and exposes
 * showFragment and pushFragment for swapping other fragments in. The header's back arrow is shown
 * only while a FindPasswordFragment or ConfirmPasswordFragment is visible. The arrow state is
 * recomputed on restore and through a listener registered for back-stack changes. LoginFragment
 * owns the agreement checkbox, and isAgreementChecked finds it by tag, so that fragment must stay
 * registered under its simple class name. onLoginSuccess stores the session in AppSettings,
 * Preference and MyUser, then goes to the home route and closes this screen.
 */
package com.evtaza.hkclass.ui.login

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.evtaza.hkclass.R
import com.evtaza.hkclass.entrity.LoginResult
import com.jalmetro.common.app.CommonModuleInit
import com.jalmetro.common.base.BaseActivity
import com.jalmetro.common.data.MyUser
import com.jalmetro.common.route.RouteNavigator
import com.jalmetro.common.utils.AppSettings
import com.jalmetro.common.utils.DensityUtils
import com.jalmetro.common.utils.Preference

/**
 * HK登录页
 * 功能：承载登录相关Fragment，处理返回按钮显示与协议勾选校验
 */
@Route(path = "/hk/login")
class HKLoginActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_hk_login

    override fun initListener() {

    }

    override fun initView() {

        // 初始化默认Fragment
        if (supportFragmentManager.findFragmentByTag(LoginFragment::class.java.simpleName) == null) {
            // On first creation the container is empty, so LoginFragment is added under its simple
            // class name with no back-stack entry; after recreation the fragment manager restores
            // it, and only the arrow state needs recomputing.
            addFragmentToContainer(LoginFragment.newInstance(), LoginFragment::class.java.simpleName)
        } else {
            updateBackButtonVisibility()
        }

        // 初始化顶部导航
        setupHeader()
    }

    /**
     * 初始化顶部导航栏
     * 设置：返回按钮顶部边距、用户协议点击、返回按钮逻辑、背景图片适配
     */
    private fun setupHeader() {
        // 返回按钮顶部边距适配
        val backButton = findViewById<ImageView>(R.id.iv_back)
        val backButtonParams = backButton.layoutParams as ConstraintLayout.LayoutParams
        // Uses the status bar height as the arrow's top margin, which places the arrow below the
        // status bar.
        backButtonParams.topMargin = com.qmuiteam.qmui.util.QMUIStatusBarHelper.getStatusbarHeight(this)

        // 用户协议点击
        findViewById<TextView>(R.id.tv_rule).setOnClickListener(
            ContactRouteClickListener.INSTANCE
        )

        // 监听Fragment栈变化，动态更新返回按钮显示
        supportFragmentManager.addOnBackStackChangedListener(
            BackStackChangeListener(this)
        )

        // 返回按钮点击逻辑
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(
            BackClickListener(this)
        )

        // 背景图片适配（根据屏幕宽度按原图比例缩放）
        val backgroundDrawable = resources.getDrawable(R.drawable.main_ic_login_top) as BitmapDrawable
        val bitmap = backgroundDrawable.bitmap
        // Keeps the image's aspect ratio at full screen width, and multiplying before dividing
        // limits integer truncation: a 750x400 bitmap on a 1080-pixel-wide screen gives
        // 1080*400/750 = 576.
        val viewHeight = DensityUtils.getScreenWidth() * bitmap.height / bitmap.width
        findViewById<ImageView>(R.id.ivLoginBgTop).apply {
            layoutParams.width = DensityUtils.getScreenWidth()
            layoutParams.height = viewHeight
        }
    }

    /**
     * 刷新返回按钮显示状态
     * 处于找回密码/确认密码页面时显示返回按钮
     */
    fun updateBackButtonVisibility() {
        val fragmentManager = supportFragmentManager
        val currentFragments = fragmentManager.fragments
        // Each fragment overwrites the visibility, so the last fragment in the manager's list
        // decides the result: LoginFragment followed by a shown FindPasswordFragment leaves the
        // arrow VISIBLE, and an empty list leaves it unchanged.
        for (fragment in currentFragments) {
            if (fragment.isAdded && !fragment.isHidden &&
                (fragment is FindPasswordFragment || fragment is ConfirmPasswordFragment)) {
                findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
                continue
            }
            findViewById<ImageView>(R.id.iv_back).visibility = View.INVISIBLE
        }
    }

    /**
     * 初始化Fragment到容器中
     */
    private fun addFragmentToContainer(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_wb_container, fragment, tag)
            .commit()
    }

    /**
     * 检查用户协议是否勾选
     * @return true表示已勾选
     */
    fun isAgreementChecked(): Boolean {
        val loginFragment = supportFragmentManager.findFragmentByTag(LoginFragment::class.java.simpleName)
            ?: return false
        // The cast relies on this tag only ever being used for a LoginFragment, and a missing
        // fragment counts as not agreed.
        return (loginFragment as LoginFragment).isAgreed()
    }

    /**
     * 显示指定Fragment，并移除其余Fragment
     * @param toFragment 目标Fragment
     * @param tag Fragment标识
     */
    fun showFragment(toFragment: Fragment, tag: String) {
        val transaction = supportFragmentManager.beginTransaction()

        // 移除其他所有Fragment
        val fragments = supportFragmentManager.fragments
        // For every fragment other than the target, one back-stack pop is queued and the fragment
        // is removed in the same transaction, so the target ends up alone in the container.
        for (f in fragments) {
            if (f != toFragment) {
                supportFragmentManager.popBackStack()
                transaction.remove(f)
            }
        }

        // 显示或添加目标Fragment
        if (toFragment.isAdded) {
            transaction.show(toFragment)
        } else {
            // A target added here gets no back-stack entry, unlike in pushFragment.
            transaction.add(R.id.fl_wb_container, toFragment, tag)
        }
        transaction.commit()
    }

    /**
     * 添加Fragment到回退栈
     * @param to 目标Fragment
     * @param tag Fragment标识
     */
    fun pushFragment(to: Fragment, tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        // An already added fragment is only shown and gets no new back-stack entry. A new one is
        // added and recorded under its tag, so back navigation removes it.
        if (to.isAdded) {
            transaction.show(to)
        } else {
            transaction.add(R.id.fl_wb_container, to, tag)
                .addToBackStack(tag)
        }
        transaction.commit()
    }


    /**
     * Stores the token in both AppSettings and Preference, and the student id as Preference's
     * student id and MyUser's user id. It initialises the Tencent SDK once that data is in place,
     * then navigates home and finishes, so back does not return to login.
     */
    fun onLoginSuccess(
        result: LoginResult,
        account: String,
        loginType: Int
    ) {
        // 保存登录信息
        AppSettings.account = account
        AppSettings.loginType = loginType
        AppSettings.token = result.token
        Preference.getInstance().setStudentId(result.student.studentId)

        // 保存用户信息
        MyUser.getInstance().setUserID(result.student.studentId)
        Preference.getInstance().setToken(result.token)
        Preference.getInstance().setLoggedIn(true)
        Preference.getInstance().setNickname(result.student.nickname)
        MyUser.getInstance().setUserName(result.student.nickname)

        CommonModuleInit.initTencentSdk()

        RouteNavigator.navigateBearHome()
        finish()
    }
}
