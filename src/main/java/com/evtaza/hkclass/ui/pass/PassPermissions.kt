/*
 * Gates the pass page's recording feature behind three permissions: record audio and read and
 * write external storage. showNeedPermission either goes straight on, explains first, or requests
 * them with code 2. handlePermissionResult must then be given the results of that request, so the
 * flow ends in onRecordPermissionGranted or in one of two denial handlers.
 */
package com.evtaza.hkclass.ui.pass

import permissions.dispatcher.PermissionUtils

private val permissions = arrayOf(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

// 已有权限时直接继续；否则视情况先说明原因，或直接申请（请求码 2）
fun PassFragment.showNeedPermission() {
    val activity = requireActivity()
    if (PermissionUtils.hasSelfPermissions(activity, *permissions)) {
        onRecordPermissionGranted()
    } else {

        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
            proceedPermissionRequest(
                PassPermissionRequest(
                this
            )
            )
        } else {
            requestPermissions(permissions, 2)
        }

    }

}

// 处理请求码 2 的权限申请结果
fun PassFragment.handlePermissionResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == 2) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            onRecordPermissionGranted()
        } else {
            // After a denial, a false rationale check means the system will not show the prompt
            // again.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
                showPermissionRationale()
            } else {
                showRecordPermissionDenied()
            }

        }

    }
}
