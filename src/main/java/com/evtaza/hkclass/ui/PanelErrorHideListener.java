/*
 * On a playback error, tells the current panel, if there is one, to stop its my-sound playback, as
 * PanelCompletionHideListener does on completion.
 */
package com.evtaza.hkclass.ui;

import android.media.MediaPlayer;

import com.evtaza.hkclass.widget.StudyPanelView;

final class PanelErrorHideListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        StudyPanelView panel = this.controller.getPanel();
        if (panel != null) {
            panel.stopMySoundPlayback();
        }

        // True marks the error handled, so no completion callback follows.
        return true;
    }

    PanelErrorHideListener(StudyPanelPresenter controller) {
        this.controller = controller;
    }

    final StudyPanelPresenter controller;

}
