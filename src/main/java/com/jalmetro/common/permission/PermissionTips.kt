package com.jalmetro.common.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

/**
 * Runs [action] at once when every permission is held; otherwise first tells the user why they
 * are needed ([tip]), and runs [action] (which asks for them) once the user goes on.
 */
fun Context.requestPermissionWithTip(permissions: Array<String>, tip: String, action: () -> Unit) {
    if (permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
        action()
        return
    }
    AlertDialog.Builder(this)
        .setTitle("权限申请")
        .setMessage(tip)
        .setPositiveButton("确定") { _, _ -> action() }
        .setNegativeButton("取消", null)
        .show()
}

fun checkAndRequestPermissions(context: Context, permissions: Array<String>, tip: String, action: () -> Unit) =
    context.requestPermissionWithTip(permissions, tip, action)
