/*
 * Shows device and app information in a single padded TextView built in code instead of an
 * inflated layout. It lists the maker and model, the Android release and the app's version name,
 * one per line.
 */
package com.evtaza.hkclass.ui.setting

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalmetro.common.base.BaseFragment
import com.jalmetro.common.utils.AppSettings

/** 设备信息: the device model, its system version and the app's version. */
class DeviceInfoFragment : BaseFragment() {
    override fun getLayoutId(): Int = 0 // no layout: onCreateView builds the page

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            // setPadding takes pixels, not dp, so this margin looks smaller on denser screens.
            setPadding(48, 48, 48, 48)
            text = listOf(
                "设备型号：${Build.MANUFACTURER} ${Build.MODEL}",
                "系统版本：Android ${Build.VERSION.RELEASE}",
                "应用版本：${AppSettings.getVersionName(requireContext())}"
            ).joinToString("\n")
        }
}
