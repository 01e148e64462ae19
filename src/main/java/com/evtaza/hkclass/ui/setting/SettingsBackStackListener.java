/*
 * Keeps the top bar title in step with the fragment back stack by asking SettingsActivity to
 * refresh it on every back-stack change.
 */
package com.evtaza.hkclass.ui.setting;

import androidx.fragment.app.FragmentManager;

final class SettingsBackStackListener implements FragmentManager.OnBackStackChangedListener {
    final SettingsActivity activity;

    @Override
    public final void onBackStackChanged() {
        SettingsActivity.refreshTopBarTitleOf(this.activity);
    }

    SettingsBackStackListener(SettingsActivity activity) {
        this.activity = activity;
    }
}
