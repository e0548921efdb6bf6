package com.renvivel.common.utility;

/**
 * The SDK's logger: every level writes to android.util.Log under the caller's tag.
 */
public final class Log {

    private Log() {
    }

    public static int v(String tag, String msg) { return android.util.Log.v(tag, msg); }
    public static int verbose(String tag, String msg) { return android.util.Log.v(tag, msg); }

    public static int d(String tag, String msg) { return android.util.Log.d(tag, msg); }
    public static int d(String tag, String msg, Throwable t) { return android.util.Log.d(tag, msg, t); }
    public static int debug(String tag, String msg) { return android.util.Log.d(tag, msg); }
    public static int debug(String tag, String msg, Throwable t) { return android.util.Log.d(tag, msg, t); }
    public static int c(String tag, String msg) { return android.util.Log.d(tag, msg); }
    public static int c(String tag, String msg, Throwable t) { return android.util.Log.d(tag, msg, t); }
    public static int log(String tag, String msg) { return android.util.Log.d(tag, msg); }

    public static int i(String tag, String msg) { return android.util.Log.i(tag, msg); }
    public static int i(String tag, String msg, Throwable t) { return android.util.Log.i(tag, msg, t); }
    public static int info(String tag, String msg) { return android.util.Log.i(tag, msg); }
    public static int info(String tag, String msg, Throwable t) { return android.util.Log.i(tag, msg, t); }

    public static int w(String tag, String msg) { return android.util.Log.w(tag, msg); }
    public static int w(String tag, String msg, Throwable t) { return android.util.Log.w(tag, msg, t); }
    public static int w(String tag, Throwable t) { return android.util.Log.w(tag, t); }
    public static int warn(String tag, String msg) { return android.util.Log.w(tag, msg); }
    public static int warn(String tag, String msg, Throwable t) { return android.util.Log.w(tag, msg, t); }
    public static int warnThrowable(String tag, String msg, Throwable t) { return android.util.Log.w(tag, msg, t); }

    public static int e(String tag, String msg) { return android.util.Log.e(tag, msg); }
    public static int e(String tag, String msg, Throwable t) { return android.util.Log.e(tag, msg, t); }
    public static int e(String tag, Throwable t) { return android.util.Log.e(tag, String.valueOf(t), t); }
    public static int error(String tag, String msg) { return android.util.Log.e(tag, msg); }
    public static int error(String tag, String msg, Throwable t) { return android.util.Log.e(tag, msg, t); }
    public static int error(String tag, Throwable t) { return android.util.Log.e(tag, String.valueOf(t), t); }
    public static int errorWithCause(String tag, String msg, Throwable t) { return android.util.Log.e(tag, msg, t); }
    public static int f(String tag, String msg) { return android.util.Log.e(tag, msg); }
    public static int f(String tag, String msg, Throwable t) { return android.util.Log.e(tag, msg, t); }
    public static int f(String tag, Throwable t) { return android.util.Log.e(tag, String.valueOf(t), t); }
    public static int failure(String tag, String msg, Throwable t) { return android.util.Log.e(tag, msg, t); }
    public static int exception(String tag, String msg, Throwable t) { return android.util.Log.e(tag, msg, t); }
    public static int exception(String tag, Throwable t) { return android.util.Log.e(tag, String.valueOf(t), t); }
    public static int logException(String tag, Throwable t) { return android.util.Log.e(tag, String.valueOf(t), t); }
    public static int logException(String tag, String msg, Throwable t) { return android.util.Log.e(tag, msg, t); }
    public static int critical(String tag, String msg) { return android.util.Log.wtf(tag, msg); }
    public static int critical(String tag, String msg, Throwable t) { return android.util.Log.wtf(tag, msg, t); }
}
