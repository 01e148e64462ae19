package com.jalmetro.common.route

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 将 "hkp://base/xxx" 形式的地址交给 ARouter 的 "/xxx" 路由；params 以 "params" 传给目标页。
 */
object Router {
    private const val SCHEME_BASE = "hkp://base"

    fun navigate(path: String) {
        navigate(path, null, null, 0)
    }

    fun navigate(path: String, params: HashMap<String, Any>?, activity: Activity?, requestCode: Int) {
        val postcard = ARouter.getInstance().build(path.removePrefix(SCHEME_BASE))
        if (params != null) postcard.withObject("params", params)
        // ARouter starts for a result only from an Activity; without one the page is simply opened.
        if (activity != null) postcard.navigation(activity, requestCode) else postcard.navigation()
    }
}
