/*
 * Opens the third displayed module at the index it holds in the full module list, passing no
 * courseware address.
 */
package com.evtaza.hkclass.ui.study;

import android.view.View;

import com.jalmetro.common.entry.CourseDetailEntity;

import java.util.List;

final class ThirdModuleClickListener implements View.OnClickListener {
    final CourseDetailNewActivity activity;
    final List allModules;
    final List modules;

    @Override
    public final void onClick(View v) {
        // This needs three or more modules, or get(2) throws. For example, with modules [A, C, E]
        // in allModules [A, B, C, D, E], E is found at index 4, and an absent module gives -1.
        int index = this.allModules.indexOf(this.modules.get(2));
        CourseDetailNewActivity.openModule(this.activity, (CourseDetailEntity.Module) this.modules.get(2), index,
                this.allModules, "");
    }

    ThirdModuleClickListener(CourseDetailNewActivity activity, List allModules, List modules) {
        this.activity = activity;
        this.allModules = allModules;
        this.modules = modules;
    }
}
