/*
 * Starts the course from the first module. openModule receives that module, index 0 within the
 * same list, and the entity's courseware address.
 */
package com.evtaza.hkclass.ui.study;

import android.view.View;

import com.jalmetro.common.entry.CourseDetailEntity;

import java.util.List;

final class CoursewareLaunchClickListener implements View.OnClickListener {
    final CourseDetailNewActivity activity;
    final List modules;
    final CourseDetailEntity entity;

    @Override
    public final void onClick(View v) {
        // first throws NoSuchElementException on an empty list, so modules must hold at least one
        // entry.
        CourseDetailNewActivity.openModule(this.activity, (CourseDetailEntity.Module) kotlin.collections.CollectionsKt.first(this.modules),
                0, this.modules, this.entity.getCoursewareUrl());
    }

    CoursewareLaunchClickListener(CourseDetailNewActivity activity, List modules, CourseDetailEntity entity) {
        this.activity = activity;
        this.modules = modules;
        this.entity = entity;
    }
}
