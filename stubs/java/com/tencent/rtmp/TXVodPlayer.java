// Stand-in for the Tencent LiteAV SDK's video player (native decoding; not served). It plays a
// stand-in video (see com.tencent.ugc.TXVideoInfoReader) by its clock: prepared (2013) at once,
// the end (2006) after the video's duration; pause and resume hold and go on with the time left.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

public class TXVodPlayer {
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_EVT_VOD_PLAY_PREPARED = 2013;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private boolean loop;
    private long duration, left, resumedAt = -1;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /** 0 when the video plays, -1 when it cannot be read. */
    public int startVodPlay(String path) {
        TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance(null).getVideoFileInfo(path);
        if (info == null) return -1;
        duration = info.duration;
        main.post(() -> {
            if (listener != null) listener.onPlayEvent(this, PLAY_EVT_VOD_PLAY_PREPARED, null);
        });
        left = duration;
        resume();
        return 0;
    }

    private void end() {
        resumedAt = -1;
        if (listener != null) listener.onPlayEvent(this, PLAY_EVT_PLAY_END, null);
        if (loop) {
            left = duration;
            resume();
        }
    }

    public void seek(int seconds) {
        boolean playing = resumedAt >= 0;
        pause();
        left = Math.max(0, duration - seconds * 1000L);
        if (playing) resume();
    }

    public boolean isPlaying() {
        return resumedAt >= 0;
    }

    public void pause() {
        if (resumedAt < 0) return;
        main.removeCallbacksAndMessages(null);
        left -= SystemClock.uptimeMillis() - resumedAt;
        resumedAt = -1;
    }

    public void resume() {
        if (resumedAt >= 0 || duration == 0) return;
        resumedAt = SystemClock.uptimeMillis();
        main.postDelayed(this::end, Math.max(0, left));
    }

    public int stopPlay(boolean clearLastFrame) {
        main.removeCallbacksAndMessages(null);
        resumedAt = -1;
        return 0;
    }
}
