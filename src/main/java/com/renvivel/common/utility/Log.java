package com.renvivel.common.utility;

/**
 * The SDK's logger: every level writes to android.util.Log under the caller's tag.
 */
public final class Log {

    private Log() {
    }

    public static void v(String tag, String msg) { android.util.Log.v(tag, msg); }
    public static void verbose(String tag, String msg) { android.util.Log.v(tag, msg); }

    public static void d(String tag, String msg) { android.util.Log.d(tag, msg); }
    public static void d(String tag, String msg, Throwable t) { android.util.Log.d(tag, msg, t); }
    public static void debug(String tag, String msg) { android.util.Log.d(tag, msg); }
    public static void debug(String tag, String msg, Throwable t) { android.util.Log.d(tag, msg, t); }
    public static void c(String tag, String msg) { android.util.Log.d(tag, msg); }
    public static void c(String tag, String msg, Throwable t) { android.util.Log.d(tag, msg, t); }
    public static void log(String tag, String msg) { android.util.Log.d(tag, msg); }

    public static void i(String tag, String msg) { android.util.Log.i(tag, msg); }
    public static void i(String tag, String msg, Throwable t) { android.util.Log.i(tag, msg, t); }
    public static void info(String tag, String msg) { android.util.Log.i(tag, msg); }
    public static void info(String tag, String msg, Throwable t) { android.util.Log.i(tag, msg, t); }

    public static void w(String tag, String msg) { android.util.Log.w(tag, msg); }
    public static void w(String tag, String msg, Throwable t) { android.util.Log.w(tag, msg, t); }
    public static void w(String tag, Throwable t) { android.util.Log.w(tag, t); }
    public static void warn(String tag, String msg) { android.util.Log.w(tag, msg); }
    public static void warn(String tag, String msg, Throwable t) { android.util.Log.w(tag, msg, t); }
    public static void warnThrowable(String tag, String msg, Throwable t) { android.util.Log.w(tag, msg, t); }

    public static void e(String tag, String msg) { android.util.Log.e(tag, msg); }
    public static void e(String tag, String msg, Throwable t) { android.util.Log.e(tag, msg, t); }
    public static void e(String tag, Throwable t) { android.util.Log.e(tag, String.valueOf(t), t); }
    public static void error(String tag, String msg) { android.util.Log.e(tag, msg); }
    public static void error(String tag, String msg, Throwable t) { android.util.Log.e(tag, msg, t); }
    public static void error(String tag, Throwable t) { android.util.Log.e(tag, String.valueOf(t), t); }
    public static void errorWithCause(String tag, String msg, Throwable t) { android.util.Log.e(tag, msg, t); }
    public static void f(String tag, String msg) { android.util.Log.e(tag, msg); }
    public static void f(String tag, String msg, Throwable t) { android.util.Log.e(tag, msg, t); }
    public static void f(String tag, Throwable t) { android.util.Log.e(tag, String.valueOf(t), t); }
    public static void failure(String tag, String msg, Throwable t) { android.util.Log.e(tag, msg, t); }
    public static void exception(String tag, String msg, Throwable t) { android.util.Log.e(tag, msg, t); }
    public static void exception(String tag, Throwable t) { android.util.Log.e(tag, String.valueOf(t), t); }
    public static void logException(String tag, Throwable t) { android.util.Log.e(tag, String.valueOf(t), t); }
    public static void logException(String tag, String msg, Throwable t) { android.util.Log.e(tag, msg, t); }
    public static void critical(String tag, String msg) { android.util.Log.wtf(tag, msg); }
    public static void critical(String tag, String msg, Throwable t) { android.util.Log.wtf(tag, msg, t); }
}
