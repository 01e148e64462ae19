package com.evtaza.hkclass.ui.pass

import android.Manifest

// Written by hand in the form that PermissionsDispatcher's annotation processor generates for
// PassFragment (it does not run in this build); the checks are those of PassPermissions.kt.

object PassFragmentPermissionsDispatcher {
    @JvmField
    val permissions = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
}

fun PassFragment.onRecordPermissionGrantedWithPermissionCheck() = showNeedPermission()

fun PassFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) = handlePermissionResult(requestCode, grantResults)
