/*
 * Prepared listener that starts a given LifeMediaPlayer and then hands the prepared event to a
 * wrapped listener. The constructor also takes the presenter, a path and the completion and error
 * listeners, but onPrepared reads only player and preparedListener.
 */
package com.evtaza.hkclass.ui;

import android.media.MediaPlayer;

import com.evtaza.hkclass.widget.LifeMediaPlayer;

final class StartingPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mp) {
        // Starts the stored player, not the mp argument; start comes first, so the wrapped
        // listener runs after playback has begun.
        this.player.start();
        this.preparedListener.onPrepared(mp);
    }

    StartingPreparedListener(LifeMediaPlayer player, StudyPanelPresenter controller, String path, MediaPlayer.OnPreparedListener preparedListener, MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnErrorListener errorListener) {
        this.player = player;
        this.controller = controller;
        this.path = path;
        this.preparedListener = preparedListener;
        this.completionListener = completionListener;
        this.errorListener = errorListener;
    }

    final LifeMediaPlayer player;
    final StudyPanelPresenter controller;
    final String path;
    final MediaPlayer.OnPreparedListener preparedListener;
    final MediaPlayer.OnCompletionListener completionListener;
    final MediaPlayer.OnErrorListener errorListener;
}
