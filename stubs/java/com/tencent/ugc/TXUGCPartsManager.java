// Stand-in for the Tencent LiteAV UGC SDK (native camera, codec and player; not served by the
// registry). Media here are "stand-in videos": a text header "STANDIN-VIDEO <ms> <w>x<h>" and any
// bytes after it; see TXVideoInfoReader.
package com.tencent.ugc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The pieces of a recording in progress; a stopped recording is one file and leaves none. */
public final class TXUGCPartsManager {
    final List<String> parts = new ArrayList<>();

    public void deleteAllParts() {
        for (String p : parts) new File(p).delete();
        parts.clear();
    }
}
