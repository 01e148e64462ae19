/*
 * Prepared listener that does nothing, for calls that need a listener but no action on prepare.
 */
package com.evtaza.hkclass.ui;

import android.media.MediaPlayer;

final class NoopPreparedListener implements MediaPlayer.OnPreparedListener{

    public static final NoopPreparedListener INSTANCE = new NoopPreparedListener();

    @Override
    public final void onPrepared(MediaPlayer mp) {

    }
}
