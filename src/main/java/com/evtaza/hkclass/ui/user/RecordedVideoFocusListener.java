package com.evtaza.hkclass.ui.user;

import android.view.View;

final class RecordedVideoFocusListener implements com.shuyu.gsyvideoplayer.c.h {
    final RecordedVideoActivity activity;

    RecordedVideoFocusListener(RecordedVideoActivity recordedVideoActivity) {
        this.activity = recordedVideoActivity;
    }

    @Override // com.shuyu.gsyvideoplayer.c.h
    public final void a(View view, boolean z) {
        // Whatever view or flag arrives, this sets the activity's release-on-destroy flag to true.
        RecordedVideoActivity.setReleaseOnDestroy(this.activity, true);
    }
}
