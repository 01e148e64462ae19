/*
 * Receives the picker's result and merges a non-empty selection into the fragment's photos. The
 * adapter is then given the same list and fully refreshed. A cancel or an empty result leaves the
 * list unchanged.
 */
package com.evtaza.hkclass.ui.user.feedback

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

class PhotoResultCallback(fragment: FeedbackFragment) : OnResultCallbackListener<LocalMedia> {
    val fragment = fragment
    override fun onCancel() {}
    override fun onResult(result: MutableList<LocalMedia>) {
        if (result.isNotEmpty()) {
            fragment.onPhotosSelected(result)
            fragment.photoAdapter?.apply {
                setList(fragment.photos)
                notifyDataSetChanged()
            }
        }
    }
}
