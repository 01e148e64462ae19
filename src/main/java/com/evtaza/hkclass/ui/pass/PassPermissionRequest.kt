package com.evtaza.hkclass.ui.pass

import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class PassPermissionRequest(target: PassFragment)
    : PermissionRequest {
    /**
     * Held weakly so a pending request never keeps the fragment alive; proceed() then does nothing.
     */
    private val weakTarget = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(PassFragmentPermissionsDispatcher.permissions, 2)
    }

    override fun cancel() {
        weakTarget.get()?.showRecordPermissionDenied()
    }
}
