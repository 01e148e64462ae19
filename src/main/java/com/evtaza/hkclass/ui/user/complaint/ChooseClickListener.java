/*
 * Forwards a view click to ComplaintFragment.retrySubmit, passing the fragment given at
 * construction; the clicked view itself is never read.
 */
package com.evtaza.hkclass.ui.user.complaint;

import android.view.View;

final class ChooseClickListener implements View.OnClickListener {
    final ComplaintFragment fragment;

    @Override
    public final void onClick(View view) {
        ComplaintFragment.retrySubmit(this.fragment);
    }

    ChooseClickListener(ComplaintFragment complaintFragment) {
        this.fragment = complaintFragment;
    }
}
