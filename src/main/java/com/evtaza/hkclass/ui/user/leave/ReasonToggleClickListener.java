/*
 * Toggles the activity's reason list container on click. When it closes the list, it also writes
 * the prompt string back into the reason text view, discarding any reason chosen earlier. Both
 * views are fetched through activity getters and null-checked before every use.
 */
package com.evtaza.hkclass.ui.user.leave;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Toggles the reason list: a visible list is hidden, and anything else is shown.
 */
final class ReasonToggleClickListener implements View.OnClickListener {
    final StudentLeaveActivity activity;

    @Override
    public final void onClick(View view) {
        LinearLayout reasonListContainer = this.activity.getReasonListContainer();
        // Only VISIBLE counts as open; INVISIBLE, GONE and a null container all take the show
        // branch, where the null case is stopped by that branch's own check.
        if (reasonListContainer != null && reasonListContainer.getVisibility() == View.VISIBLE) {
            reasonListContainer = this.activity.getReasonListContainer();
            if (reasonListContainer != null) {
                // The hidden list takes no layout space.
                reasonListContainer.setVisibility(View.GONE);
            }
            // This undoes the text set by ReasonItemClickListener, so closing the list without
            // picking leaves no reason selected.
            TextView reasonTextView = this.activity.getReasonTextView();
            if (reasonTextView != null) {
                reasonTextView.setText("请选择取消课程的原因");
            }
            return;
        }
        reasonListContainer = this.activity.getReasonListContainer();
        if (reasonListContainer != null) {
            reasonListContainer.setVisibility(View.VISIBLE);
        }
    }

    ReasonToggleClickListener(StudentLeaveActivity studentLeaveActivity) {
        this.activity = studentLeaveActivity;
    }
}
