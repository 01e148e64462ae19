/*
 * Back-button handler for RecordedVideoActivity; any click finishes the activity, whichever view
 * was pressed.
 */
package com.evtaza.hkclass.ui.user;

import android.view.View;

final class RecordedVideoBackListener implements View.OnClickListener {
    final RecordedVideoActivity activity;

    RecordedVideoBackListener(RecordedVideoActivity recordedVideoActivity) {
        this.activity = recordedVideoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
