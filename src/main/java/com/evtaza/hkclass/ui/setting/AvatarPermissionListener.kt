/*
 * Handles a tap on the avatar by passing the camera and storage permissions and a string resource
 * message to the requiresPermission extension, with fragment.showNeedPermission as the callback it
 * is given.
 */
package com.evtaza.hkclass.ui.setting

import android.view.View
import com.evtaza.hkclass.R
import com.jalmetro.common.ext.requiresPermission

internal class AvatarPermissionListener(private val fragment: SettingFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val requiredPermissions = arrayOf("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        fragment.requireContext().requiresPermission(requiredPermissions, fragment.resources.getString(R.string.app_permission_avatar), { fragment.showNeedPermission() })
    }
}
