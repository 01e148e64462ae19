/*
 * Lock-click handler for the GSY video player in RecordedVideoActivity: every lock click, whether
 * it locks or unlocks, sets releaseOnDestroy to true on the activity.
 */
package com.evtaza.hkclass.ui.user;

import android.view.View;

final class RecordedVideoFocusListener implements com.shuyu.gsyvideoplayer.listener.LockClickListener {
    final RecordedVideoActivity activity;

    RecordedVideoFocusListener(RecordedVideoActivity recordedVideoActivity) {
        this.activity = recordedVideoActivity;
    }

    @Override // com.shuyu.gsyvideoplayer.listener.LockClickListener
    public final void onClick(View view, boolean lock) {
        this.activity.setReleaseOnDestroy(true);
    }
}
