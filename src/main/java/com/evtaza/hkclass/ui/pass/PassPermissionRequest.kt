package com.evtaza.hkclass.ui.pass

import permissions.dispatcher.a_2
import java.lang.ref.WeakReference

internal class PassPermissionRequest(target: PassFragment)
    : a_2 {
    /**
     * Held weakly so a pending request never keeps the fragment alive; a() then does nothing.
     */
    private val weakTarget = WeakReference(target)

    override fun a() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(PassFragmentPermissionsDispatcher.permissions, 2)
    }
}
