/*
 * Audio error callback that ignores every error code, for calls that need a callback but no
 * action.
 */
package com.evtaza.hkclass.ui;

import com.xs.impl.AudioErrorCallback;

final class NoopAudioErrorCallback implements AudioErrorCallback{

    public static final NoopAudioErrorCallback INSTANCE = new NoopAudioErrorCallback();

    @Override
    public final void onAudioError(int errorCode) {

    }
}
