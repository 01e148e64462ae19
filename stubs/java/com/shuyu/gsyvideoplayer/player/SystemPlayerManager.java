// Stand-in for GSYVideoPlayer's system player manager (see GSYVideoManager): the one player of this
// stand-in is already Android's MediaPlayer, so choosing it changes nothing.
package com.shuyu.gsyvideoplayer.player;

public class SystemPlayerManager {
}
