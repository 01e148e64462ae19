/*
 * Clears the app's external files directory through the fragment's deleteFileOf, then sets the
 * cache item's detail text to "0M" and shows a long toast.
 */
package com.evtaza.hkclass.ui.setting

import android.view.View
import com.blankj.utilcode.util.ToastUtils

internal class CacheClearListener(private val fragment: SettingFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // getExternalFilesDir can return null, and the !! then throws a NullPointerException.
        val filesDir = fragment.requireContext().getExternalFilesDir("")!!
        fragment.deleteFileOf(filesDir)
        fragment.getCacheItem()?.detailText = "0M"
        ToastUtils.showLong("清理成功")
    }

}
