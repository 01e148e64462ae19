package com.evtaza.hkclass.ui.user.leave

class ConfirmLeaveListener(private val clickListener: LeaveSubmitClickListener) : ConfirmLeaveFragment.ResultListener {

    /**
     * The callback is stored first so showLeaveSubmitted or showLeaveError can report back.
     * Without a reason layout, nothing is sent and the callback never fires.
     */
    override fun onResult(result: (Int) -> Unit) {
        val temp = clickListener.activity
        temp.resultCallback = result
        val reasonText = temp.reasonLayout?.getEditTextContent() ?: return
        temp.presenter?.submitLeave(
            temp.isMoreThan24Hours(),
            temp.bookLessonId, temp.isMoreThan24Hours(), "", reasonText)
    }


}
