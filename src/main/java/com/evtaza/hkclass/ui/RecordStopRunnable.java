/*
 * Posted to the main handler after recording stops; it stops the panel's recording state and then
 * disables record clicks.
 */
package com.evtaza.hkclass.ui;

import com.evtaza.hkclass.widget.StudyPanelView;

final class RecordStopRunnable implements Runnable {
    @Override
    public final void run() {
        StudyPanelView panel = this.listener.controller.getPanel();
        if (panel != null) {
            panel.stopRecording();
        }

        // The panel is read again through the listener's presenter, so a null panel skips only
        // this step.
        panel = this.listener.controller.getPanel();
        if (panel != null) {
            panel.setRecordClick(false);
        }

    }

    RecordStopRunnable(StudyResultListener listener) {
        this.listener = listener;
    }

    final StudyResultListener listener;

}
