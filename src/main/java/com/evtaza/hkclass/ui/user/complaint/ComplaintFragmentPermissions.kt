/*
 * Runs the CALL_PHONE permission flow for ComplaintFragment. dialPhoneWithCheck dials at once when
 * the permission is granted, or else shows the rationale or requests it.
 * onRequestPermissionsResult sends the answer to dialing, the never-ask-again dialog or the denial
 * callback.
 */
package com.evtaza.hkclass.ui.user.complaint

import android.Manifest
import permissions.dispatcher.PermissionUtils

internal val PERMISSION_CALLPHONE = arrayOf(
    Manifest.permission.CALL_PHONE
)

/**
 * Matched in onRequestPermissionsResult and also used by CallPhonePermissionRequest.proceed.
 */
internal const val REQUEST_CALLPHONE = 0

fun ComplaintFragment.dialPhoneWithCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_CALLPHONE)) {
        dialPhone()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CALLPHONE)) {
        showCallPhoneRationale(CallPhonePermissionRequest(this))
    } else {
        requestPermissions(PERMISSION_CALLPHONE,
            REQUEST_CALLPHONE
        )
    }
}

fun ComplaintFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CALLPHONE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                dialPhone()
            } else {
                // After a denial, no rationale means the system will not ask the user again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CALLPHONE)) {
                    showNeverAskAgainDialog()
                } else {
                    onCallPhonePermissionDenied()
                }
            }
        }
    }
}
