/*
 * Once audio is prepared, tells the current panel, if there is one, to stop its original sound; a
 * missing panel makes this a no-op.
 */
package com.evtaza.hkclass.ui;

import android.media.MediaPlayer;

import com.evtaza.hkclass.widget.StudyPanelView;

final class PanelPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mp) {
        StudyPanelView panel = this.controller.getPanel();
        if (panel != null) {
            panel.stopOriginalSound();
        }

    }

    PanelPreparedListener(StudyPanelPresenter controller) {
        this.controller = controller;
    }

    final StudyPanelPresenter controller;

}
