/*
 * Completion listener that hands each completion straight to a wrapped listener. The constructor
 * takes the presenter, a path and all three listeners, but onCompletion reads only
 * completionListener.
 */
package com.evtaza.hkclass.ui;

import android.media.MediaPlayer;

final class ForwardingCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mp) {
        // mp is passed on unchanged, so the wrapped listener sees the player that completed.
        this.completionListener.onCompletion(mp);
    }
    ForwardingCompletionListener(StudyPanelPresenter controller, String path, MediaPlayer.OnPreparedListener preparedListener, MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnErrorListener errorListener) {
        this.controller = controller;
        this.path = path;
        this.preparedListener = preparedListener;
        this.completionListener = completionListener;
        this.errorListener = errorListener;
    }

    final StudyPanelPresenter controller;
    final String path;
    final MediaPlayer.OnPreparedListener preparedListener;
    final MediaPlayer.OnCompletionListener completionListener;
    final MediaPlayer.OnErrorListener errorListener;
}
