// Stand-in for GSYVideoPlayer (its players decode through IJK/ExoPlayer natives; not served by the
// registry). The one player is an android.media.MediaPlayer kept by GSYVideoManager.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.List;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private MediaPlayer player;
    private boolean prepared;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /**
     * The options are ignored in this stub, so they have no effect on playback; the real manager
     * passes such a list on to its IJK player.
     */
    public void setOptionModelList(List<VideoOptionModel> options) {
    }

    /** Plays [url] from the start; the callback hears of its preparation and its natural end. */
    public void play(Context context, String url, boolean looping, GSYSampleCallBack callback) {
        releaseMediaPlayer();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(context, Uri.parse(url));
        } catch (Exception e) {
            releaseMediaPlayer();
            if (callback != null) callback.onPlayError(url);
            return;
        }
        mp.setLooping(looping);
        mp.setOnPreparedListener(p -> {
            prepared = true;
            p.start();
            if (callback != null) callback.onPrepared(url);
        });
        mp.setOnCompletionListener(p -> {
            if (callback != null) callback.onAutoComplete(url);
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (callback != null) callback.onPlayError(url);
            return true;
        });
        mp.prepareAsync();
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void pause() {
        if (isPlaying()) player.pause();
    }

    public void start() {
        if (player != null && prepared && !player.isPlaying()) player.start();
    }

    public void stop() {
        if (player != null && prepared) player.stop();
    }

    public void releaseMediaPlayer() {
        if (player != null) player.release();
        player = null;
        prepared = false;
    }
}
