package com.evtaza.hkclass.ui.setting

import permissions.dispatcher.PermissionRequest

/** The avatar's permission request after the rationale: going on asks again with code 4, cancelling tells that it is needed. */
internal class ShowNeedPermissionRequest(private val fragment: SettingFragment) : PermissionRequest {
    override fun proceed() {
        fragment.requestPermissions(permissions, 4)
    }

    override fun cancel() {
        fragment.showCameraToast()
    }
}
