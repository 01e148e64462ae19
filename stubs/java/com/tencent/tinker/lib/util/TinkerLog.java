// Stand-in for Tinker's TinkerLog (com.tencent.tinker, not served by the registry), as far as Bugly's
// Beta.installTinker calls it: this app loads no patches.
package com.tencent.tinker.lib.util;

/** Tinker's log: forwards to the logger that was set, if any. */
public final class TinkerLog {
    public interface TinkerLogImp {
        void v(String tag, String msg, Object... obj);
        void i(String tag, String msg, Object... obj);
        void w(String tag, String msg, Object... obj);
        void d(String tag, String msg, Object... obj);
        void e(String tag, String msg, Object... obj);
        void printErrStackTrace(String tag, Throwable tr, String format, Object... obj);
    }

    private static TinkerLogImp imp;

    private TinkerLog() {}

    public static void setTinkerLogImp(TinkerLogImp logImp) { imp = logImp; }

    public static void i(String tag, String msg, Object... obj) { if (imp != null) imp.i(tag, msg, obj); }

    public static void w(String tag, String msg, Object... obj) { if (imp != null) imp.w(tag, msg, obj); }

    public static void e(String tag, String msg, Object... obj) { if (imp != null) imp.e(tag, msg, obj); }
}
