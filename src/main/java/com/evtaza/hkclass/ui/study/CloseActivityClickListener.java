/*
 * Finishes the course detail activity it holds when its view is clicked, closing that screen.
 */
package com.evtaza.hkclass.ui.study;

import android.view.View;

final class CloseActivityClickListener implements View.OnClickListener {
    final CourseDetailNewActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }

    CloseActivityClickListener(CourseDetailNewActivity activity) {
        this.activity = activity;
    }
}
