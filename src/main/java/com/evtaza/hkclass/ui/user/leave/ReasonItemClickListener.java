/*
 * Handles a tap in the cancellation reason list: the reason at the tapped position is copied into
 * the activity's reason text view, and then the list container is hidden.
 */
package com.evtaza.hkclass.ui.user.leave;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

final class ReasonItemClickListener implements AdapterView.OnItemClickListener {
    final StudentLeaveActivity activity;
    final ArrayList reasons;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Elements of the raw reasons list are cast to CharSequence before being shown, so each
        // entry must be text.
        TextView reasonTextView = this.activity.getReasonTextView();
        if (reasonTextView != null) {
            // position indexes reasons directly; a shorter list throws IndexOutOfBoundsException.
            reasonTextView.setText((CharSequence) this.reasons.get(position));
        }
        // The list is hidden even when the text view is null, so a tap collapses the list whenever
        // the container exists.
        LinearLayout reasonListContainer = this.activity.getReasonListContainer();
        if (reasonListContainer != null) {
            reasonListContainer.setVisibility(View.GONE);
        }
    }

    ReasonItemClickListener(StudentLeaveActivity studentLeaveActivity, ArrayList reasons) {
        this.activity = studentLeaveActivity;
        this.reasons = reasons;
    }
}
