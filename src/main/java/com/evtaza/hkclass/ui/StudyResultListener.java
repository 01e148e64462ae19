/*
 * Receives recording and result events from a ResultListener and routes them. Volume, results and
 * end bodies are posted as runnables to the presenter's main handler. Front and back VAD timeouts
 * and record-length overflow call the presenter's record manager directly. state is set to 0 at
 * onBegin.
 */
package com.evtaza.hkclass.ui;

import android.util.Log;

import com.constraint.ResultBody;
import com.xs.impl.ResultListener;

import org.json.JSONObject;

public final class StudyResultListener implements ResultListener {
    @Override
    public void onBegin() {
        this.state = 0;
    }

    @Override
    public void onUpdateVolume(int vol) {
        this.controller.getMainHandler().post(new VolumeUpdateRunnable(this, vol));
    }

    @Override
    public void onResult(JSONObject json) {
        this.controller.getMainHandler().post(new ScoreUpdateRunnable(this, json));
    }

    @Override
    public void onRecordingBuffer(byte[] data, int len) {
    }

    @Override
    public void onEnd(ResultBody body) {
        // A null body gives a null code and message, which ResultEndRunnable handles like any code
        // other than 40092.
        Integer code = body != null ? body.getCode() : null;
        String message = body != null ? body.getMessage() : null;
        this.controller.getMainHandler().post(new ResultEndRunnable(this, code, message));
    }

    @Override
    public void onReady() {
        Log.d("devlog", "onReady");
    }

    @Override
    public void onPlayCompeleted() {
        Log.d("devlog", "onPlayCompeleted");
    }

    @Override
    public void onFrontVadTimeOut() {
        // Not posted: stopRecording runs on whichever thread delivers the timeout.
        this.controller.getRecordManager().stopRecording();

    }

    @Override
    public void onBackVadTimeOut() {
        this.controller.getRecordManager().stopRecording();
    }

    @Override
    public void onRecordLengthOut() {
        // Overflow uses finishRecording, where both timeouts use stopRecording.
        this.controller.getRecordManager().finishRecording();
        Log.d("devlog", "onRecordLengthOut");

    }

    @Override
    public void onRecordStop() {
        // Only the panel reset is posted; the log below reads the record manager status at once,
        // possibly before that runnable runs.
        this.controller.getMainHandler().post(new RecordStopRunnable(this));
        Log.d("devlog1", "onRecordStop-------->: " + this.controller.getRecordManager().getStatus());

    }

    public final int getState() {
        return this.state;
    }

    public final void setState(int v) {
        this.state = v;
    }

    StudyResultListener(StudyPanelPresenter controller) {
        this.controller = controller;
    }

    /**
     * Reset to 0 by onBegin; otherwise changed only through setState.
     */
    private int state;
    final StudyPanelPresenter controller;
}
