/*
 * Holds the StudentLeaveActivity reference from construction so that a click on a view can be
 * routed back to the activity without the view carrying any state.
 */
package com.evtaza.hkclass.ui.user.leave;

import android.view.View;

/**
 * Any click calls submitCancelReason on the bound activity.
 */
final class SubmitLeaveClickListener implements View.OnClickListener {
    final StudentLeaveActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.submitCancelReason();
    }

    SubmitLeaveClickListener(StudentLeaveActivity studentLeaveActivity) {
        this.activity = studentLeaveActivity;
    }
}
