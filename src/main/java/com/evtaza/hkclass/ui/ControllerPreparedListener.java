/*
 * Once the horn audio is prepared, tells the presenter's horn player listener true; the completion
 * and error listeners send false to it.
 */
package com.evtaza.hkclass.ui;

import android.media.MediaPlayer;

final class ControllerPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mp) {
        StudyPanelPresenter.getHornPlayerListener(this.controller).invoke(true);
    }

    ControllerPreparedListener(StudyPanelPresenter p) {
        this.controller = p;
    }

    final StudyPanelPresenter controller;

}
