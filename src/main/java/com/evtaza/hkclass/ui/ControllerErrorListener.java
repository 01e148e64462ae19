/*
 * On a horn audio error, does the same as ControllerCompletionListener: stops the horn animation,
 * reports false to the horn player listener, and re-enables horn clicks.
 */
package com.evtaza.hkclass.ui;

import android.media.MediaPlayer;

import com.evtaza.hkclass.widget.StudyPanelView;

final class ControllerErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        StudyPanelView panel = this.controller.getPanel();
        if (panel != null) {
            panel.stopHornAnimation();
        }

        StudyPanelPresenter.getHornPlayerListener(this.controller).invoke(false);
        panel = this.controller.getPanel();
        if (panel != null) {
            panel.setHornClick(true);
        }

        // True marks the error handled, so MediaPlayer skips its completion callback and the reset
        // above runs once.
        return true;
    }

    ControllerErrorListener(StudyPanelPresenter controller) {
        this.controller = controller;
    }

    final StudyPanelPresenter controller;
}
