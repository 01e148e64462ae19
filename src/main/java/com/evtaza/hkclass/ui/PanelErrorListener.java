/*
 * On a playback error, tells the current panel, if there is one, to stop its original sound, as
 * PanelCompletionListener does on completion.
 */
package com.evtaza.hkclass.ui;

import android.media.MediaPlayer;

import com.evtaza.hkclass.widget.StudyPanelView;

final class PanelErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        StudyPanelView panel = this.controller.getPanel();
        if (panel != null) {
            panel.stopOriginalSoundIfPlaying();
        }

        // True marks the error handled, so no completion callback follows.
        return true;
    }

    PanelErrorListener(StudyPanelPresenter controller) {
        this.controller = controller;
    }

    final StudyPanelPresenter controller;

}
