/*
 * Turns a request failure into an ErrorDialogTask posted to the UI thread; nothing is posted once
 * the fragment has no activity.
 */
package com.ralvivex.main.course

import com.ralvivex.main.callback.BaseCallback

class PictureBookFailureCallback(
    val fragment: HKPictureBookFragment
) : BaseCallback() {
    override fun onFailure(message: String, e: Throwable) {
        fragment.activity?.runOnUiThread(ErrorDialogTask(this, e))
    }
}
