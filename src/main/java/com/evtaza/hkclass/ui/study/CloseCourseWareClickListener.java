/*
 * Finishes the courseware detail activity it holds when its view is clicked, closing that screen.
 */
package com.evtaza.hkclass.ui.study;

import android.view.View;

final class CloseCourseWareClickListener implements View.OnClickListener {
    final CourseWareDetailActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }

    CloseCourseWareClickListener(CourseWareDetailActivity activity) {
        this.activity = activity;
    }
}
