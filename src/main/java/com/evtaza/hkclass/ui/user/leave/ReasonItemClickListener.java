package com.evtaza.hkclass.ui.user.leave;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Picking a reason shows it in the label and then collapses the list.
 */
final class ReasonItemClickListener implements AdapterView.OnItemClickListener {
    final StudentLeaveActivity activity;
    /**
     * Must be in the same order as the adapter rows, and its items must be CharSequence.
     */
    final ArrayList $reasons;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        TextView reasonTextView = this.activity.getReasonTextView();
        if (reasonTextView != null) {
            // i indexes $reasons directly; a shorter list throws IndexOutOfBoundsException.
            reasonTextView.setText((CharSequence) this.$reasons.get(i));
        }
        LinearLayout reasonListContainer = this.activity.getReasonListContainer();
        if (reasonListContainer != null) {
            reasonListContainer.setVisibility(8);
        }
    }

    ReasonItemClickListener(StudentLeaveActivity studentLeaveActivity, ArrayList arrayList) {
        this.activity = studentLeaveActivity;
        this.$reasons = arrayList;
    }
}
