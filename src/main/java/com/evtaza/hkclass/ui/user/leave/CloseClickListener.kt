package com.evtaza.hkclass.ui.user.leave

import android.view.View

/** The close button of the hold-to-confirm dialog: dismisses it without asking for leave. */
class CloseClickListener(private val fragment: ConfirmLeaveFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()
    }
}
