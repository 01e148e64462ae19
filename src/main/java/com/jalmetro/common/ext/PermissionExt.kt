package com.jalmetro.common.ext

import android.content.Context
import com.jalmetro.common.permission.requestPermissions

/** The permission check of com.jalmetro.common.permission under the name that the settings call. */
fun Context.requiresPermission(permissions: Array<String>, rationale: String, onGranted: () -> Unit) =
    requestPermissions(permissions, rationale, onGranted)
