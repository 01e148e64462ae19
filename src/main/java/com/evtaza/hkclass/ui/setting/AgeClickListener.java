/*
 * Opens the fragment's time picker on click, asking SettingFragment for the picker each time.
 */
package com.evtaza.hkclass.ui.setting;

import android.view.View;

final class AgeClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    @Override
    public final void onClick(View v) {
        this.fragment.getTimePickerView().show();
    }

    AgeClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }
}
