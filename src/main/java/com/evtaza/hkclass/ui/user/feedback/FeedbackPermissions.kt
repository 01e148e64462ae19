/*
 * Extension functions that route the fragment's camera and storage permission flow.
 * showNeedPermission opens the gallery if all permissions are held, defers to a
 * FeedbackPermissionRequest when a rationale is due, or else requests them with code 1.
 * handlePermissionResult handles that same code 1 when the system replies.
 */
package com.evtaza.hkclass.ui.user.feedback

import android.Manifest
import permissions.dispatcher.PermissionUtils

internal val cameraPermissions = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)


internal fun FeedbackFragment.showNeedPermission() {
    when {
        // True only if every permission in the array is already granted.
        PermissionUtils.hasSelfPermissions(requireActivity(), *cameraPermissions) -> {
            // 权限已获取，显示图片选择对话框
            pickPhotoWithPermission()
        }
        PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions) -> {
            // 如果应该显示权限请求原因，显示请求原因UI
            proceedRequest(FeedbackPermissionRequest(this))
        }
        else -> {
            // 直接请求权限
            requestPermissions(cameraPermissions, 1)
        }
    }
}


internal fun FeedbackFragment.handlePermissionResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        1 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                pickPhotoWithPermission()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions)) {
                showPermissionRationale()
            } else {
                showCameraPermissionDenied()
            }
        }
    }
}
