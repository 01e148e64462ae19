/*
 * Opens the second module as the head of a shorter list that drops the first module, passing the
 * entity's courseware address.
 */
package com.evtaza.hkclass.ui.study;

import android.view.View;

import com.jalmetro.common.entry.CourseDetailEntity;

import java.util.List;

final class SecondModuleSublistClickListener implements View.OnClickListener {
    final CourseDetailNewActivity activity;
    final List modules;
    final CourseDetailEntity entity;

    @Override
    public final void onClick(View v) {
        // For example, with modules [A, B, C] the list passed is [B, C], so B sits at index 0 in
        // it. With fewer than two modules, get(1) throws.
        CourseDetailNewActivity.openModule(this.activity, (CourseDetailEntity.Module) this.modules.get(1),
                0, this.modules.subList(1, this.modules.size()), this.entity.getCoursewareUrl());
    }

    SecondModuleSublistClickListener(CourseDetailNewActivity activity, List modules, CourseDetailEntity entity) {
        this.activity = activity;
        this.modules = modules;
        this.entity = entity;
    }
}
