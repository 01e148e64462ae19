/*
 * Finishes the course list activity it holds when its view is clicked, closing that screen.
 */
package com.evtaza.hkclass.ui.study;

import android.view.View;

final class CloseCourseListClickListener implements View.OnClickListener {
    final CourseListActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }

    CloseCourseListClickListener(CourseListActivity activity) {
        this.activity = activity;
    }
}
