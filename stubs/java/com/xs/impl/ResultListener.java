// Stand-in for the SingSound speech-scoring SDK's listener (a vendor SDK not served by the
// registry): the callbacks that the engine (com.xs.SingEngine) reports through.
package com.xs.impl;

import com.constraint.ResultBody;

import org.json.JSONObject;

public interface ResultListener {
    void onBegin();

    void onUpdateVolume(int volume);

    void onResult(JSONObject result);

    void onRecordingBuffer(byte[] data, int length);

    void onEnd(ResultBody body);

    void onReady();

    void onPlayCompeleted();

    void onFrontVadTimeOut();

    void onBackVadTimeOut();

    void onRecordLengthOut();

    void onRecordStop();
}
