/*
 * Error listener that hands each error, with its what and extra codes, straight to a wrapped
 * listener. The constructor takes the presenter, a path and all three listeners, but onError reads
 * only errorListener.
 */
package com.evtaza.hkclass.ui;

import android.media.MediaPlayer;

final class ForwardingErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        this.errorListener.onError(mp, what, extra);
        // Returns true whatever the wrapped listener returned, so each error counts as handled and
        // MediaPlayer does not call completion afterwards.
        return true;
    }

    ForwardingErrorListener(StudyPanelPresenter controller, String path, MediaPlayer.OnPreparedListener preparedListener, MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnErrorListener errorListener) {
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
