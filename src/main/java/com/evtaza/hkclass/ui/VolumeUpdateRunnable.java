/*
 * Runs on the main handler to map a reported volume onto the panel's volume scale.
 */
package com.evtaza.hkclass.ui;

import com.evtaza.hkclass.widget.StudyPanelView;

final class VolumeUpdateRunnable implements Runnable {
    @Override
    public final void run() {
        // Comes to volume times 4 plus 50: 0 gives 50, and 10 gives 10 × 0.1 × 40 + 50 = 90.
        int vol = (int) (this.volume * 0.1F * 40 + 50);
        StudyPanelView panel = this.listener.controller.getPanel();
        if (panel != null) {
            panel.setVolume(vol);
        }

    }

    VolumeUpdateRunnable(StudyResultListener listener, int volume) {
        this.listener = listener;
        this.volume = volume;
    }

    final StudyResultListener listener;
    final int volume;
}
