/*
 * Finishes the LookImageActivity supplied at construction when the attached view is clicked; the
 * clicked view is not read.
 */
package com.evtaza.hkclass.ui.user.teacher.evalute2;

import android.view.View;

final class CloseImageListener implements View.OnClickListener {
    final LookImageActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    CloseImageListener(LookImageActivity lookImageActivity) {
        this.activity = lookImageActivity;
    }
}
