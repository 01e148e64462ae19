/*
 * Opens the fourth displayed module, looking up its index in the full module list and passing no
 * courseware address.
 */
package com.evtaza.hkclass.ui.study;

import android.view.View;

import com.jalmetro.common.entry.CourseDetailEntity;

import java.util.List;

final class FourthModuleClickListener implements View.OnClickListener {
    final CourseDetailNewActivity activity;
    final List allModules;
    final List modules;

    @Override
    public final void onClick(View v) {
        // modules needs four or more entries, or get(3) throws. For example, with modules [A, C,
        // E, G] in allModules [A, B, C, D, E, F, G], G is found at index 6.
        int index = this.allModules.indexOf(this.modules.get(3));
        CourseDetailNewActivity.openModule(this.activity, (CourseDetailEntity.Module) this.modules.get(3), index,
                this.allModules, "");
    }

    FourthModuleClickListener(CourseDetailNewActivity activity, List allModules, List modules) {
        this.activity = activity;
        this.allModules = allModules;
        this.modules = modules;
    }
}
