// Stand-in for the SingSound SDK's audio error callback (vendor SDK, not served).
package com.xs.impl;

public interface AudioErrorCallback {
    void onAudioError(int errorCode);
}
