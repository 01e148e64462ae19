/*
 * Holds the feedback fragment weakly, so proceeding re-issues its camera permission request with
 * request code 1 only while the fragment still exists; cancelling does nothing.
 */
package com.evtaza.hkclass.ui.user.feedback

import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class FeedbackPermissionRequest(target: FeedbackFragment) : PermissionRequest {
    private val weakTarget: WeakReference<FeedbackFragment> = WeakReference(target)

    override fun proceed() {
        weakTarget.get()?.apply {
            requestPermissions(cameraPermissions, 1)
        }
    }

    override fun cancel() {}
}
