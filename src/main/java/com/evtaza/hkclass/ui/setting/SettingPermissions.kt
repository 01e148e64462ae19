/*
 * Drives the avatar permission flow for the camera and the two storage permissions.
 * showNeedPermission opens the gallery when all are held, hands a ShowNeedPermissionRequest to
 * handlePermissionRequest when a rationale is due, and otherwise asks the system directly with
 * request code 4. handlePermissionResult must receive the results of that request to finish it.
 */
package com.evtaza.hkclass.ui.setting

import permissions.dispatcher.PermissionUtils

internal val permissions = arrayOf("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

internal fun SettingFragment.showNeedPermission() {
    when {
        PermissionUtils.hasSelfPermissions(requireActivity(), *permissions) -> openGallery()
        PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions) -> handlePermissionRequest(ShowNeedPermissionRequest(this))
        else -> requestPermissions(permissions, 4)
    }
}

internal fun SettingFragment.handlePermissionResult(requestCode: Int, grantResults: IntArray) {
    // Results for any request code other than 4 are ignored.
    when (requestCode) {
        4 -> {
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> openGallery()
                // A refusal with no rationale due is the case where Android will not show the
                // prompt again, so a dialog is shown instead; a refusal with a rationale due shows
                // a toast.
                !PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions) -> showPermissionDialog()
                else -> showCameraToast()
            }
        }
    }
}
