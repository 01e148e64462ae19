/*
 * Java-facing log helpers that forward to Logger.write at debug, info or error priority. Each line
 * goes to logcat and, once the log folder is set, to the log file.
 */
package com.jalmetro.common.log;

import android.util.Log;

/**
 * 日志工具。
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Logger.write(Log.DEBUG, tag, msg, null);
    }

    public static void log(String tag, String msg) {
        Logger.write(Log.INFO, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Logger.write(Log.ERROR, tag, msg, tr);
    }
}
