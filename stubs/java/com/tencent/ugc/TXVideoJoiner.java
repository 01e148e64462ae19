// Stand-in for the Tencent LiteAV UGC SDK (native camera, codec and player; not served by the
// registry). Media here are "stand-in videos": a text header "STANDIN-VIDEO <ms> <w>x<h>" and any
// bytes after it; see TXVideoInfoReader.
// The joiner: puts the videos one above the other into one stand-in video, as long as the longest
// and as big as the split-screen canvas; it works on its own thread.
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class TXVideoJoiner {
    public interface TXVideoJoinerListener {
        void onJoinProgress(float progress);

        void onJoinComplete(TXVideoEditConstants.TXJoinerResult result);
    }

    public static final int ERR_UNSUPPORT_VIDEO_FORMAT = -1004;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TXVideoJoinerListener listener;
    private List<String> paths = new ArrayList<>();
    private int width, height;
    private volatile boolean cancelled;

    public TXVideoJoiner(Context context) {
    }

    public void setVideoJoinerListener(TXVideoJoinerListener listener) {
        this.listener = listener;
    }

    /** 0, -1001 for a missing file, -1004 for one that is no video. */
    public int setVideoPathList(List<String> paths) {
        for (String p : paths) {
            if (!new File(p).exists()) return -1001;
            if (TXVideoInfoReader.getInstance(null).getVideoFileInfo(p) == null) return ERR_UNSUPPORT_VIDEO_FORMAT;
        }
        this.paths = new ArrayList<>(paths);
        return 0;
    }

    public void setSplitScreenList(List<TXVideoEditConstants.TXAbsoluteRect> rects, int canvasWidth, int canvasHeight) {
        width = canvasWidth;
        height = canvasHeight;
    }

    public void setVideoVolumes(List<Float> volumes) {
    }

    public void splitJoinVideo(int quality, String outputPath) {
        cancelled = false;
        new Thread(() -> {
            TXVideoEditConstants.TXJoinerResult result = new TXVideoEditConstants.TXJoinerResult();
            try {
                long duration = 0;
                java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
                for (String p : paths) {
                    duration = Math.max(duration, TXVideoInfoReader.getInstance(null).getVideoFileInfo(p).duration);
                    body.write(Files.readAllBytes(new File(p).toPath()));
                }
                if (!cancelled) TXVideoInfoReader.write(outputPath, duration, width, height, body.toByteArray());
            } catch (IOException e) {
                result.retCode = -1;
                result.descMsg = e.getMessage();
            }
            main.post(() -> {
                if (cancelled || listener == null) return;
                listener.onJoinProgress(1f);
                listener.onJoinComplete(result);
            });
        }, "TXVideoJoiner").start();
    }

    public void pausePlay() {
    }

    public void resumePlay() {
    }

    public void cancel() {
        cancelled = true;
    }
}
