/*
 * Deletes everything under the app's cache folder, leaving the folder itself in place.
 */
package com.ralvivex.main.utils

import com.jalmetro.common.BuglyAppLike

object AppUtils {
    /** 退出登录时清除应用缓存目录中的数据。 */
    @JvmStatic
    fun clearAppData() {
        BuglyAppLike.getAppContext().cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
