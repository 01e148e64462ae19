package com.jalmetro.common.ext

import android.app.AlertDialog
import android.content.Context
import permissions.dispatcher.PermissionUtils

/**
 * Runs [onGranted] at once when every one of [permissions] is held; otherwise it first shows
 * [rationale], and runs [onGranted] (which then asks for them) only when the user goes on.
 */
fun Context.requiresPermission(permissions: Array<String>, rationale: String, onGranted: () -> Unit) {
    if (PermissionUtils.hasSelfPermissions(this, *permissions)) {
        onGranted()
        return
    }
    AlertDialog.Builder(this)
        .setMessage(rationale)
        .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
        .setPositiveButton(android.R.string.ok) { _, _ -> onGranted() }
        .show()
}
