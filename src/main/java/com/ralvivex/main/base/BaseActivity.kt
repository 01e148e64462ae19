package com.ralvivex.main.base

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.jalmetro.common.widget.CustomToast
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.ralvivex.main.R
import com.ralvivex.main.view.Loading

/**
 * 主模块页面的基类：状态栏、加载框与提示。
 */
open class BaseActivity : AppCompatActivity() {
    @JvmField
    val TAG: String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar()
    }

    /** The status bar with dark text; a page that sets up its own overrides this. */
    protected open fun setStatusBar() {
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    /** Content is drawn under a transparent status bar; [lightMode] gives it dark text. */
    fun transparentStatusBar(lightMode: Boolean) {
        QMUIStatusBarHelper.translucent(this)
        if (lightMode) QMUIStatusBarHelper.setStatusBarLightMode(this) else QMUIStatusBarHelper.setStatusBarDarkMode(this)
    }

    fun showLoad() = Loading.showLoadingDialog(this, "", true)

    fun removeLoad() = Loading.closeLoadingDialog()

    fun showError() {
        removeLoad()
        showNegativeToast(getString(R.string.internet_error))
    }

    fun showEmptyView() = removeLoad()

    fun showNegativeToast(message: String) {
        CustomToast.getInstance().showText(this, message, Toast.LENGTH_SHORT)
    }
}
