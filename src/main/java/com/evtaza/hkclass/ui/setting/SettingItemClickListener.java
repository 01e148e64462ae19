package com.evtaza.hkclass.ui.setting;

import android.view.View;

/**
 * Each click asks the fragment to open the server setting.
 */
final class SettingItemClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    @Override
    public final void onClick(View v) {
        SettingFragment.openServerOf(this.fragment);
    }

    SettingItemClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }
}
