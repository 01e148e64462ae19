/*
 * Reads a whole text file from the app's assets as UTF-8.
 */
package com.jalmetro.common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取 assets 中的文本文件。
 */
public final class FileCache {
    private FileCache() {
    }

    /** assets 中 name 文件的 UTF-8 内容；文件不存在或读取失败时为 ""。 */
    public static String readFile(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once, after all bytes are gathered, keeps a multi-byte character that is
            // split across two 4096-byte reads intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing asset also raises an IOException, so it gives the empty string too.
            return "";
        }
    }
}
