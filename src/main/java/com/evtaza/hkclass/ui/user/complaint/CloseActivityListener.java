/*
 * Finishes the ComplaintActivity passed at construction whenever the view this listener is
 * attached to is clicked; the view is ignored.
 */
package com.evtaza.hkclass.ui.user.complaint;

import android.view.View;

final class CloseActivityListener implements View.OnClickListener {
    final ComplaintActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    CloseActivityListener(ComplaintActivity complaintActivity) {
        this.activity = complaintActivity;
    }
}
