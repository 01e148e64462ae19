/*
 * Adapts a SoundPlayer callback to one no-argument function: on ready it starts the player and
 * runs the function, and on error it still runs it.
 */
package com.evtaza.hkclass.dialog;

import android.media.MediaPlayer;

import com.jalmetro.common.sound.SoundPlayer;

import kotlin.jvm.functions.Function0;

    public final class SoundCallbackAdapter implements SoundPlayer.Callback {
        SoundCallbackAdapter(Function0 callback) {
            this.callback = callback;
        }

        @Override
        public boolean ready(MediaPlayer mediaPlayer) {
            // A null player skips playback, but the callback below still runs.
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
            callback.invoke();
            return true;
        }

        @Override
        public void completion() {

        }

        @Override
        public void error() {
            // Without its sound the score still shows.
            callback.invoke();
        }

        final Function0 callback;
    }
