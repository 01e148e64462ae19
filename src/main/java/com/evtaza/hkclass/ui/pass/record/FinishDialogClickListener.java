/*
 * Dialog button handler that finishes the activity hosting the recording fragment, whatever button
 * was pressed; requireActivity throws if the fragment is already detached.
 */
package com.evtaza.hkclass.ui.pass.record;

import android.content.DialogInterface;

final class FinishDialogClickListener implements DialogInterface.OnClickListener {
    final PassVideoRecordFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.requireActivity().finish();
    }

    FinishDialogClickListener(PassVideoRecordFragment passVideoRecordFragment) {
        this.fragment = passVideoRecordFragment;
    }
}
