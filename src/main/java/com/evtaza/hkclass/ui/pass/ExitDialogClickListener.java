/*
 * Click handler that shows the given exit dialog over the point-read fragment and then marks that
 * fragment paused.
 */
package com.evtaza.hkclass.ui.pass;

import android.view.View;

import com.evtaza.hkclass.dialog.StudyExitDialog;

final class ExitDialogClickListener implements View.OnClickListener {
    final StudyExitDialog exitDialog;
    final PassPointReadFragment fragment;

    @Override
    public final void onClick(View view) {
        // The dialog is shown first and the paused flag set second. The tag lets the fragment
        // manager find this dialog again.
        exitDialog.show(fragment.requireFragmentManager(), "StudyExitDialog");
        PassPointReadFragment.setPaused(fragment, true);
    }

    ExitDialogClickListener(PassPointReadFragment passPointReadFragment, StudyExitDialog studyExitDialog) {
        this.fragment = passPointReadFragment;
        this.exitDialog = studyExitDialog;
    }
}
