package com.evtaza.hkclass.ui.user.complaint

import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class CallPhonePermissionRequest(target: ComplaintFragment) : PermissionRequest {
    /**
     * Held weakly so a pending request does not keep the fragment alive. Once the fragment is
     * collected, proceed() does nothing.
     */
    private val weakTarget: WeakReference<ComplaintFragment> = WeakReference(target)

    override fun proceed() {
        val target = this.weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_CALLPHONE,
            REQUEST_CALLPHONE
        )
    }

    override fun cancel() {
        weakTarget.get()?.onCallPhonePermissionDenied()
    }
}
