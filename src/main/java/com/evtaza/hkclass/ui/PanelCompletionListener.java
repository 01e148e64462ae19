/*
 * When playback completes, tells the current panel, if there is one, to stop its original sound;
 * PanelErrorListener does the same on error.
 */
package com.evtaza.hkclass.ui;

import android.media.MediaPlayer;

import com.evtaza.hkclass.widget.StudyPanelView;

final class PanelCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mp) {
        StudyPanelView panel = this.controller.getPanel();
        if (panel != null) {
            panel.stopOriginalSoundIfPlaying();
        }

    }

    PanelCompletionListener(StudyPanelPresenter controller) {
        this.controller = controller;
    }

    final StudyPanelPresenter controller;
}
