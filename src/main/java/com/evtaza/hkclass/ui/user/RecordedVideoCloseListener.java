/*
 * Close-button handler for RecordedVideoActivity; like the back handler, a click finishes the
 * activity.
 */
package com.evtaza.hkclass.ui.user;

import android.view.View;

final class RecordedVideoCloseListener implements View.OnClickListener {
    final RecordedVideoActivity activity;

    RecordedVideoCloseListener(RecordedVideoActivity recordedVideoActivity) {
        this.activity = recordedVideoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
