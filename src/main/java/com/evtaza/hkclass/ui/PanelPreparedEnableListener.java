/*
 * Once audio is prepared, marks the panel's my sound as playing, if there is a panel;
 * PanelCompletionHideListener and PanelErrorHideListener stop that playback later.
 */
package com.evtaza.hkclass.ui;

import android.media.MediaPlayer;

import com.evtaza.hkclass.widget.StudyPanelView;

final class PanelPreparedEnableListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mp) {
        StudyPanelView panel = this.controller.getPanel();
        if (panel != null) {
            panel.setMySoundPlaying(true);
        }

    }

    PanelPreparedEnableListener(StudyPanelPresenter controller) {
        this.controller = controller;
    }

    final StudyPanelPresenter controller;

}
