/*
 * Reports playback completion to a one-argument callback, always passing 0, the same value
 * CallbackErrorListener sends on error.
 */
package com.evtaza.hkclass.ui;

import android.media.MediaPlayer;

import kotlin.jvm.functions.Function1;

final class CallbackCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mp) {
        this.callback.invoke(0);
    }

    CallbackCompletionListener(Function1 callback) {
        this.callback = callback;
    }

    final Function1 callback;

}
