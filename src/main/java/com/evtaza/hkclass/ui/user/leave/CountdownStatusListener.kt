/*
 * When the countdown finishes, it asks the dialog's result listener to submit, and passes a
 * callback that shows the returned status on the countdown view.
 */
package com.evtaza.hkclass.ui.user.leave

import com.evtaza.hkclass.widget.progress.CountdownView

class CountdownStatusListener(
    private val leaveFragment: ConfirmLeaveFragment,
    private val countdownView: CountdownView
) :
    CountdownView.OnCompleteListener {
    override fun onComplete() {
        leaveFragment.listener?.onResult { status: Int ->
            countdownView.setStatus(status)
        }
    }
}
