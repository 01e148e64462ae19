/*
 * Forwards a view click to ComplaintFragment.retryDialServicePhone with the fragment given at
 * construction; the clicked view is never read.
 */
package com.evtaza.hkclass.ui.user.complaint;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    final ComplaintFragment fragment;

    @Override
    public final void onClick(View view) {
        ComplaintFragment.retryDialServicePhone(this.fragment);
    }

    SubmitClickListener(ComplaintFragment complaintFragment) {
        this.fragment = complaintFragment;
    }
}
