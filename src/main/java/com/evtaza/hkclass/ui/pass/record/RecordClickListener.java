/*
 * Record button handler: starts recording on the fragment, then turns on the record animation;
 * both run on the click's UI thread.
 */
package com.evtaza.hkclass.ui.pass.record;

import android.view.View;

final class RecordClickListener implements View.OnClickListener {
    final PassVideoRecordFragment fragment;

    @Override
    public final void onClick(View view) {
        PassVideoRecordFragment.callStartRecording(this.fragment);
        PassVideoRecordFragment.callShowRecordAnimation(this.fragment, true);
    }

    RecordClickListener(PassVideoRecordFragment passVideoRecordFragment) {
        this.fragment = passVideoRecordFragment;
    }
}
