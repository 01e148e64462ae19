/*
 * Sends a click on its view to SettingsActivity.onBackPressed, so the click behaves exactly like
 * the system back key.
 */
package com.evtaza.hkclass.ui.setting;

import android.view.View;

final class SettingsBackClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }

    SettingsBackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
}
