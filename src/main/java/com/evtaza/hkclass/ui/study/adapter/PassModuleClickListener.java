/*
 * Click handler for one module row in CoursePassAdapter; the position is computed at click time
 * from the module itself, then sent with the module to onItemClick.
 */
package com.evtaza.hkclass.ui.study.adapter;

import android.view.View;

import com.jalmetro.common.entry.CourseDetailEntity;

final class PassModuleClickListener implements View.OnClickListener {
    final CoursePassAdapter adapter;
    final CourseDetailEntity.Module module;

    PassModuleClickListener(CoursePassAdapter coursePassAdapter, CourseDetailEntity.Module module) {
        this.adapter = coursePassAdapter;
        this.module = module;
    }

    @Override
    public final void onClick(View view) {
        adapter.getOnItemClick().invoke(adapter.getItemPosition(module), this.module);
    }
}
