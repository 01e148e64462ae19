/*
 * Permission flow for the video record fragment. The camera, audio and two storage permissions are
 * checked as one set, and downloadDetails runs only once all of them are granted.
 * showNeedPermission either proceeds at once, goes through proceedPermission with a callback that
 * re-requests the same set, or requests directly with code 3. onPermissionsResult reacts only to
 * that same code.
 */
package com.evtaza.hkclass.ui.pass.record

import android.Manifest
import permissions.dispatcher.PermissionUtils

internal val permissions =
    arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

internal fun PassVideoRecordFragment.showNeedPermission() {
    val activity = requireActivity()
    if (PermissionUtils.hasSelfPermissions(activity, *permissions)) {
        downloadDetails()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
            proceedPermission(PermissionRequestCallback(this))
        } else {
            requestPermissions(permissions, 3)
        }
    }
}

internal fun PassVideoRecordFragment.onPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        3 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                downloadDetails()
            } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
                finishActivity()
            } else {
                showPermissionDialog()
            }
        }
    }
}
