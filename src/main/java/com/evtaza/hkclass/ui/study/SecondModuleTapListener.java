/*
 * Opens the second displayed module at the index it holds in the full module list, passing no
 * courseware address.
 */
package com.evtaza.hkclass.ui.study;

import android.view.View;

import com.jalmetro.common.entry.CourseDetailEntity;

import java.util.List;

final class SecondModuleTapListener implements View.OnClickListener {
    final CourseDetailNewActivity activity;
    final List allModules;
    final List modules;

    @Override
    public final void onClick(View v) {
        // This needs two or more modules, or get(1) throws. For example, with modules [C, D] in
        // allModules [A, B, C, D], D is found at index 3, and an absent module gives -1.
        int index = this.allModules.indexOf(this.modules.get(1));
        CourseDetailNewActivity.openModule(this.activity, (CourseDetailEntity.Module) this.modules.get(1), index,
                this.allModules, "");
    }

    SecondModuleTapListener(CourseDetailNewActivity activity, List allModules, List modules) {
        this.activity = activity;
        this.allModules = allModules;
        this.modules = modules;
    }
}
