/*
 * Opens the first module with index 0 in the same list and no courseware address, so the given
 * list is treated as the whole sequence.
 */
package com.evtaza.hkclass.ui.study;

import android.view.View;

import com.jalmetro.common.entry.CourseDetailEntity;

import java.util.List;

final class FirstModuleLaunchClickListener implements View.OnClickListener {
    final CourseDetailNewActivity activity;
    final List modules;

    @Override
    public final void onClick(View v) {
        // first throws NoSuchElementException if modules is empty.
        CourseDetailNewActivity.openModule(this.activity, (CourseDetailEntity.Module) kotlin.collections.CollectionsKt.first(this.modules),
                0, this.modules, "");
    }

    FirstModuleLaunchClickListener(CourseDetailNewActivity activity, List modules) {
        this.activity = activity;
        this.modules = modules;
    }
}
