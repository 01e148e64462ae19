/*
 * Back-button handler for CourseEvaluationActivity: any click finishes the activity, and the
 * clicked view is not consulted.
 */
package com.evtaza.hkclass.ui.user;

import android.view.View;

final class CourseEvaluationBackListener implements View.OnClickListener {
    final CourseEvaluationActivity activity;

    CourseEvaluationBackListener(CourseEvaluationActivity courseEvaluationActivity) {
        this.activity = courseEvaluationActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
