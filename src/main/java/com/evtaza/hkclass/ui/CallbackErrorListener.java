/*
 * Reports a playback error to a one-argument callback with 0, the same value
 * CallbackCompletionListener sends on completion.
 */
package com.evtaza.hkclass.ui;

import android.media.MediaPlayer;

import kotlin.jvm.functions.Function1;

final class CallbackErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        this.callback.invoke(0);
        // True marks the error handled, so MediaPlayer does not then call its completion listener.
        return true;
    }

    CallbackErrorListener(Function1 callback) {
        this.callback = callback;
    }

    final Function1 callback;
}
