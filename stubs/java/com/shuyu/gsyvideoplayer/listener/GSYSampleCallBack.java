// Stand-in for GSYVideoPlayer (its players decode through IJK/ExoPlayer natives; not served by the
// registry). The one player is an android.media.MediaPlayer kept by GSYVideoManager.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onPrepared(String url, Object... objects) {
    }

    /** The video ended by itself. */
    public void onAutoComplete(String url, Object... objects) {
    }

    /** The player was stopped by the user. */
    public void onComplete(String url, Object... objects) {
    }

    public void onPlayError(String url, Object... objects) {
    }
}
