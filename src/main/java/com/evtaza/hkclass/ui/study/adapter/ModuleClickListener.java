/*
 * Click handler for one course-detail module row; on click it looks up the module's current
 * position in CourseDetailAdapter and passes both position and module to the adapter's onItemClick
 * callback.
 */
package com.evtaza.hkclass.ui.study.adapter;

import android.view.View;

import com.jalmetro.common.entry.CourseDetailEntity;

final class ModuleClickListener implements View.OnClickListener {
    final CourseDetailAdapter adapter;
    final CourseDetailEntity.Module module;

    ModuleClickListener(CourseDetailAdapter courseDetailAdapter, CourseDetailEntity.Module module) {
        this.adapter = courseDetailAdapter;
        this.module = module;
    }

    @Override
    public final void onClick(View view) {
        adapter.getOnItemClick().invoke(adapter.getItemPosition(module), this.module);
    }
}
