/*
 * Thin wrapper over ARouter's field injection; ARouter must already be initialized, as
 * ModuleLoader does before any module starts.
 */
package com.jalmetro.common.inject

import com.alibaba.android.arouter.launcher.ARouter

/** 注入路由参数（@Autowired 字段）。 */
object RouterInjector {
    fun inject(target: Any) {
        ARouter.getInstance().inject(target)
    }
}
