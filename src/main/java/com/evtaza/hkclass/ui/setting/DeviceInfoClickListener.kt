/*
 * Opens the device info screen by casting the host activity to SettingsActivity, which throws for
 * any other host, and switching to DeviceInfoFragment, then records a click event with
 * MobclickAgent.
 */
package com.evtaza.hkclass.ui.setting

import android.view.View
import com.umeng.analytics.MobclickAgent

internal class DeviceInfoClickListener(private val fragment: SettingFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        (fragment.activity as SettingsActivity).switchFragment(DeviceInfoFragment::class.java, fragment)
        MobclickAgent.onEvent(fragment.context, "mePage_settings_deviceInfo_click")
    }
}
