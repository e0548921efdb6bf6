package com.renvivel.common.logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the SDK's log goes: logcat from a level on, and a log file in a chosen folder from a level on.
 */
public final class FileLogger {

    private static volatile boolean logcatEnabled = true;
    private static volatile int logcatLevel = android.util.Log.VERBOSE;
    private static volatile int fileLoggerLevel = android.util.Log.VERBOSE;
    private static PrintWriter writer;

    private FileLogger() {
    }

    public static void setLogcatEnabled(boolean enabled) {
        logcatEnabled = enabled;
    }

    public static void setLogcatLevel(int level) {
        logcatLevel = level;
    }

    public static void setFileLoggerLevel(int level) {
        fileLoggerLevel = level;
    }

    /**
     * Appends the log to perfectlib.log in the folder; a folder that can't be written leaves the file log off.
     */
    public static synchronized void enableFileLogger(File folder) {
        disableFileLogger();
        try {
            folder.mkdirs();
            writer = new PrintWriter(new FileWriter(new File(folder, "perfectlib.log"), true));
        } catch (IOException e) {
            android.util.Log.e("FileLogger", "can't open the log file in " + folder, e);
        }
    }

    public static synchronized void disableFileLogger() {
        if (writer != null) {
            writer.close();
            writer = null;
        }
    }

    public static synchronized void flush() {
        if (writer != null) {
            writer.flush();
        }
    }

    /**
     * Logs one line to logcat and to the file, each if on and at its level or above.
     */
    public static int println(int priority, String tag, String msg, Throwable t) {
        int written = 0;
        if (logcatEnabled && priority >= logcatLevel) {
            written = android.util.Log.println(priority, tag, t == null ? msg : msg + '\n' + android.util.Log.getStackTraceString(t));
        }
        synchronized (FileLogger.class) {
            if (writer != null && priority >= fileLoggerLevel) {
                writer.println(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + ' ' + tag + ": " + msg);
                if (t != null) {
                    t.printStackTrace(writer);
                }
            }
        }
        return written;
    }
}
