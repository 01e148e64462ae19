// Stand-in for the Tencent LiteAV UGC SDK (native camera, codec and player; not served by the
// registry). Media here are "stand-in videos": a text header "STANDIN-VIDEO <ms> <w>x<h>" and any
// bytes after it; see TXVideoInfoReader.
package com.tencent.ugc;

public final class TXVideoEditConstants {
    public static final class TXVideoInfo {
        public long duration;
        public int width;
        public int height;
        public float fps = 25;
        public int audioSampleRate = 48000;
    }

    public static final class TXAbsoluteRect {
        public int x;
        public int y;
        public int width;
        public int height;
    }

    public static final class TXJoinerResult {
        public int retCode;
        public String descMsg = "";
    }
}
