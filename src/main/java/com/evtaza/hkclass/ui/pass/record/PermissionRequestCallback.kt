/*
 * Permission request passed to proceedPermission. proceed asks the fragment again for the shared
 * permission set with code 3, and cancel does nothing. The fragment is held weakly, so a fragment
 * that has already been collected is skipped.
 */
package com.evtaza.hkclass.ui.pass.record

import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class PermissionRequestCallback(target: PassVideoRecordFragment) : PermissionRequest {
    private val fragmentRef : WeakReference<PassVideoRecordFragment> = WeakReference<PassVideoRecordFragment>(target)
    override fun proceed() {
        val fragment = fragmentRef.get() ?: return
        fragment.requestPermissions(permissions, 3)
    }

    override fun cancel() {
    }
}
