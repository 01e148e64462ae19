/*
 * Exit button handler: if the fragment counts as passed, it goes through the fragment's
 * submit-and-finish path, otherwise the hosting activity is finished with nothing submitted.
 */
package com.evtaza.hkclass.ui.pass;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    final PassCourseWareFragment fragment;

    @Override
    public final void onClick(View view) {
        if (PassCourseWareFragment.getPassed(this.fragment)) {
            PassCourseWareFragment.submitAndFinish(this.fragment);
        } else {
            // requireActivity throws if the fragment is no longer attached.
            this.fragment.requireActivity().finish();
        }
    }

    ExitClickListener(PassCourseWareFragment passCourseWareFragment) {
        this.fragment = passCourseWareFragment;
    }
}
