/*
 * Connects the confirm dialog to the leave request. It stores the dialog's status callback on the
 * activity, then submits the typed reason, and it submits nothing when there is no reason layout.
 */
package com.evtaza.hkclass.ui.user.leave

class ConfirmLeaveListener(private val clickListener: LeaveSubmitClickListener) : ConfirmLeaveFragment.ResultListener {

    override fun onResult(result: (Int) -> Unit) {
        val activity = clickListener.activity
        activity.resultCallback = result
        val reasonText = activity.reasonLayout?.getEditTextContent() ?: return
        activity.presenter?.submitLeave(
            activity.isMoreThan24Hours(),
            activity.bookLessonId, activity.isMoreThan24Hours(), "", reasonText)
    }


}
