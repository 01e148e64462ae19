package com.jalmetro.common.permission

import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Runs [block] at once if all [permissions] are held; otherwise first tells why they are needed
 * ([rationale]) and runs it when the user goes on, so that [block] asks for them.
 */
fun Context.requestPermissions(permissions: Array<String>, rationale: String, block: () -> Unit) {
    if (permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
        block()
        return
    }
    AlertDialog.Builder(this).setMessage(rationale)
        .setNegativeButton("取消", null)
        .setPositiveButton("确定") { _, _ -> block() }
        .show()
}

fun Context.requestPermissionWithTip(permissions: Array<String>, tip: String, action: () -> Unit) =
    requestPermissions(permissions, tip, action)

fun checkAndRequestPermissions(context: Context, permissions: Array<String>, tip: String, action: () -> Unit) =
    context.requestPermissions(permissions, tip, action)
