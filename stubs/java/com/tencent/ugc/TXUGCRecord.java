// Stand-in for the Tencent LiteAV UGC SDK (native camera, codec and player; not served by the
// registry). Media here are "stand-in videos": a text header "STANDIN-VIDEO <ms> <w>x<h>" and any
// bytes after it; see TXVideoInfoReader.
// The recorder: a recording is a stand-in video as long as the time between start and stop, with a
// cover picture beside it; it ends at the configured longest duration.
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.FileOutputStream;
import java.io.IOException;

public final class TXUGCRecord {
    private static TXUGCRecord instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TXUGCPartsManager parts = new TXUGCPartsManager();
    private TXRecordCommon.ITXVideoRecordListener listener;
    private TXRecordCommon.TXUGCCustomConfig config;
    private String videoPath, coverPath;
    private long startedAt = -1;

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) instance = new TXUGCRecord();
        return instance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    public int startCameraCustomPreview(TXRecordCommon.TXUGCCustomConfig config, TXCloudVideoView view) {
        this.config = config;
        return 0;
    }

    public void stopCameraPreview() {
    }

    public void setAspectRatio(int ratio) {
    }

    public void setVideoRenderMode(int mode) {
    }

    public void setMute(boolean mute) {
    }

    public void setMicVolume(float volume) {
    }

    public void setVideoResolution(int resolution) {
    }

    public void setHomeOrientation(int orientation) {
    }

    public void setRenderRotation(int rotation) {
    }

    public TXUGCPartsManager getPartsManager() {
        return parts;
    }

    /** 0 when recording starts, -1 while one runs or without a preview. */
    public int startRecord(String videoPath, String coverPath) {
        if (startedAt >= 0 || config == null) return -1;
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        startedAt = SystemClock.uptimeMillis();
        if (config.maxDuration > 0) main.postDelayed(this::stopRecord, config.maxDuration);
        return 0;
    }

    public int stopRecord() {
        if (startedAt < 0) return -1;
        main.removeCallbacksAndMessages(null);
        long duration = SystemClock.uptimeMillis() - startedAt;
        startedAt = -1;
        TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        result.videoPath = videoPath;
        result.coverPath = coverPath;
        try {
            TXVideoInfoReader.write(videoPath, duration, 720, 720, new byte[0]);
            try (FileOutputStream out = new FileOutputStream(coverPath)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            }
        } catch (IOException e) {
            result.retCode = -1;
            result.descMsg = e.getMessage();
        }
        if (listener != null) listener.onRecordComplete(result);
        return 0;
    }

    public void pauseRecord() {
    }

    public void resumeRecord() {
    }

    public void release() {
        main.removeCallbacksAndMessages(null);
        startedAt = -1;
        listener = null;
    }
}
