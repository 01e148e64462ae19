// Stand-in for the Tencent LiteAV UGC SDK (native camera, codec and player; not served by the
// registry). Media here are "stand-in videos": a text header "STANDIN-VIDEO <ms> <w>x<h>" and any
// bytes after it; see TXVideoInfoReader.
package com.tencent.ugc;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class TXVideoInfoReader {
    private static final TXVideoInfoReader INSTANCE = new TXVideoInfoReader();

    public static TXVideoInfoReader getInstance(Context context) {
        return INSTANCE;
    }

    /** The duration and size in the file's header; null for a missing file or another format. */
    public TXVideoEditConstants.TXVideoInfo getVideoFileInfo(String path) {
        try (BufferedReader in = new BufferedReader(new FileReader(path))) {
            String[] head = String.valueOf(in.readLine()).split(" ");
            if (head.length < 3 || !head[0].equals("STANDIN-VIDEO")) return null;
            String[] size = head[2].split("x");
            TXVideoEditConstants.TXVideoInfo info = new TXVideoEditConstants.TXVideoInfo();
            info.duration = Long.parseLong(head[1]);
            info.width = Integer.parseInt(size[0]);
            info.height = Integer.parseInt(size[1]);
            return info;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    static void write(String path, long duration, int width, int height, byte[] body) throws IOException {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            out.write(("STANDIN-VIDEO " + duration + " " + width + "x" + height + "\n").getBytes());
            out.write(body);
        }
    }
}
