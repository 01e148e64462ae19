/*
 * Runnable that closes the leave screen. It first dismisses the activity's confirm dialog fragment
 * when the fragment is added and its dialog is showing, then finishes the activity. Because finish
 * is outside every condition, the activity closes even when there is nothing to dismiss.
 */
package com.evtaza.hkclass.ui.user.leave;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

final class ExitLeaveActivityTask implements Runnable {
    final StudentLeaveActivity activity;

    @Override
    public final void run() {
        DialogFragment dialogFragment;
        Fragment confirmFragment = this.activity.getConfirmFragment();
        // Each getter is re-read and null-checked in turn; if any check fails, the dismiss is
        // skipped but finish below still runs.
        if (confirmFragment != null && confirmFragment.isAdded()) {
            dialogFragment = this.activity.getConfirmFragment();
            if (dialogFragment != null) {
                Dialog dialog = dialogFragment.getDialog();
                if (dialog != null && dialog.isShowing()) {
                    dialogFragment = this.activity.getConfirmFragment();
                    if (dialogFragment != null) {
                        dialogFragment.dismiss();
                    }
                }
            }
        }
        this.activity.finish();
    }

    ExitLeaveActivityTask(StudentLeaveActivity studentLeaveActivity) {
        this.activity = studentLeaveActivity;
    }
}
