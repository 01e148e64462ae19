/*
 * Click handler for one lesson row; on click it fetches LessonInfoAdapter's current onItemClick
 * callback and invokes it with the LessonInfo captured when the listener was built.
 */
package com.evtaza.hkclass.ui.study.adapter;

import android.view.View;

import com.jalmetro.common.entry.CourseEntity;

final class LessonClickListener implements View.OnClickListener {
    final LessonInfoAdapter adapter;
    final CourseEntity.LessonInfo lesson;

    LessonClickListener(LessonInfoAdapter lessonInfoAdapter, CourseEntity.LessonInfo info) {
        this.adapter = lessonInfoAdapter;
        this.lesson = info;
    }

    @Override
    public final void onClick(View view) {
        LessonInfoAdapter.getOnItemClick(this.adapter).invoke(this.lesson);
    }
}
