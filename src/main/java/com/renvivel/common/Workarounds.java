package com.renvivel.common;

import android.os.AsyncTask;
import android.os.Build;

/**
 * Workarounds for faults of particular devices, run once at start.
 */
public final class Workarounds {

    private Workarounds() {
    }

    /**
     * Samsung's Galaxy S3 mini (GT-I8190) fails when AsyncTask's class is first loaded off the main
     * thread; loading it here, on the main thread at start, avoids that.
     */
    public static void ofSamsungS3miniBug() {
        if ("samsung".equalsIgnoreCase(Build.MANUFACTURER) && Build.MODEL != null && Build.MODEL.startsWith("GT-I8190")) {
            try {
                Class.forName(AsyncTask.class.getName());
            } catch (ClassNotFoundException ignored) {
                // AsyncTask is part of the platform
            }
        }
    }
}
