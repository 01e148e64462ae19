/*
 * Reports whether the system sees an active, connected network; the other two methods give the
 * same answer.
 */
package com.jalmetro.common.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * 网络状态工具。
 */
object NetworkUtils {
    /** 当前是否有已连接的网络 */
    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A null context, a missing service or no active network all end as false through the ==
        // true test.
        return manager?.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = isNetworkConnected(context)

    @JvmStatic
    fun isConnected(context: Context): Boolean = isNetworkConnected(context)
}
