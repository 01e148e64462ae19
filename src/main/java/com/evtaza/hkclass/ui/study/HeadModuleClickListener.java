/*
 * Opens the first displayed module at the index it holds in the full module list, passing no
 * courseware address.
 */
package com.evtaza.hkclass.ui.study;

import android.view.View;

import com.jalmetro.common.entry.CourseDetailEntity;

import java.util.List;

/**
 * Opens the first module, placed where it sits in the full module list.
 */
final class HeadModuleClickListener implements View.OnClickListener {
    final CourseDetailNewActivity activity;
    final List allModules;
    final List modules;

    @Override
    public final void onClick(View v) {
        // For example, with allModules [A, B, C, D, E] and modules [D, E], D is found at index 3.
        // indexOf yields -1 when absent, and first throws on an empty modules list.
        int index = this.allModules.indexOf(kotlin.collections.CollectionsKt.first(this.modules));
        CourseDetailNewActivity.openModule(this.activity, (CourseDetailEntity.Module) kotlin.collections.CollectionsKt.first(this.modules),
                index, this.allModules, "");
    }

    HeadModuleClickListener(CourseDetailNewActivity activity, List allModules, List modules) {
        this.activity = activity;
        this.allModules = allModules;
        this.modules = modules;
    }
}
