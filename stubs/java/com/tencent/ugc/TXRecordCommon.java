// Stand-in for the Tencent LiteAV UGC SDK (native camera, codec and player; not served by the
// registry). Media here are "stand-in videos": a text header "STANDIN-VIDEO <ms> <w>x<h>" and any
// bytes after it; see TXVideoInfoReader.
package com.tencent.ugc;

import android.os.Bundle;

public final class TXRecordCommon {
    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle data);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }

    public static final class TXUGCCustomConfig {
        public int minDuration;
        public int maxDuration;
        public boolean isFront;
        public boolean touchFocus;
        public int audioSampleRate;
        public int videoFps;
        public boolean needEdit;
    }

    public static final class TXRecordResult {
        public int retCode;
        public String descMsg = "";
        public String videoPath;
        public String coverPath;
    }
}
