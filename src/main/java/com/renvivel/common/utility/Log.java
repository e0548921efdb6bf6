/*
 * Static logging helpers that all forward to FileLogger.println with a fixed Android priority.
 * FileLogger then sends the line to logcat and the log file by its own levels. The many aliases
 * share only five priorities: VERBOSE, DEBUG, INFO, WARN, ERROR, plus ASSERT for critical. Each
 * returns what println returns: the logcat byte count, or 0 when logcat is off or the priority is
 * below its level, even if the file got the line.
 */
package com.renvivel.common.utility;

import com.renvivel.common.logger.FileLogger;

/**
 * The SDK's logger: every level goes to FileLogger under the caller's tag.
 */
public final class Log {

    private Log() {
    }

    /**
     * The VERBOSE pair has no throwable form.
     */
    public static int v(String tag, String msg) { return FileLogger.println(android.util.Log.VERBOSE, tag, msg, null); }
    public static int verbose(String tag, String msg) { return FileLogger.println(android.util.Log.VERBOSE, tag, msg, null); }

    /**
     * c and log are further DEBUG aliases, identical to d.
     */
    public static int d(String tag, String msg) { return FileLogger.println(android.util.Log.DEBUG, tag, msg, null); }
    public static int d(String tag, String msg, Throwable t) { return FileLogger.println(android.util.Log.DEBUG, tag, msg, t); }
    public static int debug(String tag, String msg) { return FileLogger.println(android.util.Log.DEBUG, tag, msg, null); }
    public static int debug(String tag, String msg, Throwable t) { return FileLogger.println(android.util.Log.DEBUG, tag, msg, t); }
    public static int c(String tag, String msg) { return FileLogger.println(android.util.Log.DEBUG, tag, msg, null); }
    public static int c(String tag, String msg, Throwable t) { return FileLogger.println(android.util.Log.DEBUG, tag, msg, t); }
    public static int log(String tag, String msg) { return FileLogger.println(android.util.Log.DEBUG, tag, msg, null); }

    /**
     * INFO has the same overloads as debug, without extra aliases.
     */
    public static int i(String tag, String msg) { return FileLogger.println(android.util.Log.INFO, tag, msg, null); }
    public static int i(String tag, String msg, Throwable t) { return FileLogger.println(android.util.Log.INFO, tag, msg, t); }
    public static int info(String tag, String msg) { return FileLogger.println(android.util.Log.INFO, tag, msg, null); }
    public static int info(String tag, String msg, Throwable t) { return FileLogger.println(android.util.Log.INFO, tag, msg, t); }

    public static int w(String tag, String msg) { return FileLogger.println(android.util.Log.WARN, tag, msg, null); }
    public static int w(String tag, String msg, Throwable t) { return FileLogger.println(android.util.Log.WARN, tag, msg, t); }
    /**
     * An empty message is passed, so the line holds only the tag and the throwable's stack trace.
     */
    public static int w(String tag, Throwable t) { return FileLogger.println(android.util.Log.WARN, tag, "", t); }
    public static int warn(String tag, String msg) { return FileLogger.println(android.util.Log.WARN, tag, msg, null); }
    public static int warn(String tag, String msg, Throwable t) { return FileLogger.println(android.util.Log.WARN, tag, msg, t); }
    public static int warnThrowable(String tag, String msg, Throwable t) { return FileLogger.println(android.util.Log.WARN, tag, msg, t); }

    /**
     * This group and every alias down to logException all map to ERROR, including f, failure and
     * exception.
     */
    public static int e(String tag, String msg) { return FileLogger.println(android.util.Log.ERROR, tag, msg, null); }
    public static int e(String tag, String msg, Throwable t) { return FileLogger.println(android.util.Log.ERROR, tag, msg, t); }
    /**
     * String.valueOf(t) becomes the message, so a null throwable logs "null" with no stack trace.
     */
    public static int e(String tag, Throwable t) { return FileLogger.println(android.util.Log.ERROR, tag, String.valueOf(t), t); }
    public static int error(String tag, String msg) { return FileLogger.println(android.util.Log.ERROR, tag, msg, null); }
    public static int error(String tag, String msg, Throwable t) { return FileLogger.println(android.util.Log.ERROR, tag, msg, t); }
    public static int error(String tag, Throwable t) { return FileLogger.println(android.util.Log.ERROR, tag, String.valueOf(t), t); }
    public static int errorWithCause(String tag, String msg, Throwable t) { return FileLogger.println(android.util.Log.ERROR, tag, msg, t); }
    public static int f(String tag, String msg) { return FileLogger.println(android.util.Log.ERROR, tag, msg, null); }
    public static int f(String tag, String msg, Throwable t) { return FileLogger.println(android.util.Log.ERROR, tag, msg, t); }
    public static int f(String tag, Throwable t) { return FileLogger.println(android.util.Log.ERROR, tag, String.valueOf(t), t); }
    public static int failure(String tag, String msg, Throwable t) { return FileLogger.println(android.util.Log.ERROR, tag, msg, t); }
    public static int exception(String tag, String msg, Throwable t) { return FileLogger.println(android.util.Log.ERROR, tag, msg, t); }
    public static int exception(String tag, Throwable t) { return FileLogger.println(android.util.Log.ERROR, tag, String.valueOf(t), t); }
    public static int logException(String tag, Throwable t) { return FileLogger.println(android.util.Log.ERROR, tag, String.valueOf(t), t); }
    public static int logException(String tag, String msg, Throwable t) { return FileLogger.println(android.util.Log.ERROR, tag, msg, t); }
    /**
     * critical is the only method at ASSERT, the highest priority, so it passes any logcat or file
     * level that lets ERROR through.
     */
    public static int critical(String tag, String msg) { return FileLogger.println(android.util.Log.ASSERT, tag, msg, null); }
    public static int critical(String tag, String msg, Throwable t) { return FileLogger.println(android.util.Log.ASSERT, tag, msg, t); }
}
