/*
 * Click handler bound to one course row: it passes its CourseEntity to the adapter's onItemClick
 * callback, which it reads through CourseListAdapter's static accessor at click time, not at
 * construction.
 */
package com.evtaza.hkclass.ui.study.adapter;

import android.view.View;

import com.jalmetro.common.entry.CourseListPage;

final class CourseClickListener implements View.OnClickListener {
    final CourseListAdapter adapter;
    final CourseListPage.CourseEntity course;

    CourseClickListener(CourseListAdapter courseListAdapter, CourseListPage.CourseEntity courseEntity) {
        this.adapter = courseListAdapter;
        this.course = courseEntity;
    }

    @Override
    public final void onClick(View view) {
        CourseListAdapter.getOnItemClick(this.adapter).invoke(this.course);
    }
}
