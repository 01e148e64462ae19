// Stand-in for GSYVideoPlayer (its players decode through IJK/ExoPlayer natives; not served by the
// registry). The one player is an android.media.MediaPlayer kept by GSYVideoManager.
// The player view: it shows the cover until the video is prepared, and its start control (a tap
// starts playback).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    String url;
    boolean looping;
    GSYSampleCallBack callBack;
    View thumb;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView start = new TextView(context);
        start.setText("播放");
        start.setTextColor(Color.WHITE);
        start.setBackgroundColor(0xFF10ADF2);
        start.setPadding(32, 16, 32, 16);
        start.setOnClickListener(v -> startPlayLogic());
        addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public void setUp(String url, boolean looping, View thumb, GSYSampleCallBack callBack) {
        this.url = url;
        this.looping = looping;
        this.callBack = callBack;
        if (this.thumb != null) removeView(this.thumb);
        this.thumb = thumb;
        if (thumb != null && thumb.getParent() == null) addView(thumb, 0); // under the start control
    }

    public void startPlayLogic() {
        GSYVideoManager.instance().play(getContext(), url, looping, new GSYSampleCallBack() {
            @Override
            public void onPrepared(String u, Object... objects) {
                if (thumb != null) thumb.setVisibility(GONE);
                if (callBack != null) callBack.onPrepared(u, objects);
            }

            @Override
            public void onAutoComplete(String u, Object... objects) {
                if (callBack != null) callBack.onAutoComplete(u, objects);
            }

            @Override
            public void onPlayError(String u, Object... objects) {
                if (callBack != null) callBack.onPlayError(u, objects);
            }
        });
    }

    public void onVideoPause() {
        GSYVideoManager.instance().pause();
    }

    public void onVideoResume() {
        GSYVideoManager.instance().start();
    }

    /** Resumes where it paused; this stand-in never seeks, whatever [seek] asks. */
    public void onVideoResume(boolean seek) {
        onVideoResume();
    }

    public void release() {
        GSYVideoManager.instance().releaseMediaPlayer();
    }
}
