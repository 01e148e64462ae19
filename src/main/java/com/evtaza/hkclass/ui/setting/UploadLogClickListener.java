package com.evtaza.hkclass.ui.setting;

import android.view.View;

/**
 * Each click asks the fragment to upload the log.
 */
final class UploadLogClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    @Override
    public final void onClick(View v) {
        SettingFragment.uploadLogOf(this.fragment);
    }

    UploadLogClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }
}
