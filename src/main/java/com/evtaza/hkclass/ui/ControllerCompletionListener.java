/*
 * When the horn audio finishes, stops the panel's horn animation and tells the presenter's horn
 * player listener false. It then re-enables horn clicks.
 */
package com.evtaza.hkclass.ui;

import android.media.MediaPlayer;

import com.evtaza.hkclass.widget.StudyPanelView;

final class ControllerCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mp) {
        StudyPanelView panel = this.controller.getPanel();
        if (panel != null) {
            panel.stopHornAnimation();
        }

        StudyPanelPresenter.getHornPlayerListener(this.controller).invoke(false);
        // The panel is read again rather than reused, and each null check skips only its own step.
        panel = this.controller.getPanel();
        if (panel != null) {
            panel.setHornClick(true);
        }

    }

    ControllerCompletionListener(StudyPanelPresenter controller) {
        this.controller = controller;
    }

    final StudyPanelPresenter controller;

}
