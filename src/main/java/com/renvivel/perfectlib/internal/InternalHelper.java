package com.renvivel.perfectlib.internal;

import com.renvivel.common.PfCommons;
import com.renvivel.common.utility.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's internal debug flags, loaded at init from a key=value file a developer puts in the
 * app's external files folder ("mcsdk_internal.ini"); without the file every flag is off.
 */
public final class InternalHelper {

    /** Flags of the request layer. */
    public static final class Settings {
        /** Logs how each request is scheduled. */
        public volatile boolean requestScheduling;
    }

    public static final Settings settings = new Settings();

    public static volatile InternalHelper instance = new InternalHelper(new Properties());

    /** Turns on debug logging to logcat. */
    public final boolean logcat;
    /** Turns on debug logging to a file. */
    public final boolean file;

    private InternalHelper(Properties flags) {
        logcat = Boolean.parseBoolean(flags.getProperty("logcat", "false"));
        file = Boolean.parseBoolean(flags.getProperty("file", "false"));
    }

    public static void init() {
        final Properties flags = new Properties();
        final File dir = PfCommons.getContext().getExternalFilesDir(null);
        final File ini = dir == null ? null : new File(dir, "mcsdk_internal.ini");
        if (ini != null && ini.isFile()) {
            try (InputStream in = new FileInputStream(ini)) {
                flags.load(in);
            } catch (Exception e) {
                Log.warn("InternalHelper", "can't read " + ini, e);
            }
        }
        instance = new InternalHelper(flags);
        settings.requestScheduling = Boolean.parseBoolean(flags.getProperty("request_scheduling", "false"));
    }

    public static void release() {
        instance = new InternalHelper(new Properties());
        settings.requestScheduling = false;
    }
}
