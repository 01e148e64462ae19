// Stand-in for GSYVideoPlayer (its players decode through IJK/ExoPlayer natives; not served by the
// registry). The one player is an android.media.MediaPlayer kept by GSYVideoManager.
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
