/*
 * Holds process-wide state for the library: an application Context and a debuggable flag, both set
 * by init, and a main-thread Handler created when the class loads. getContext throws until init
 * has run, and isDebuggable reports false before then. isMainThread, post and runOnUiThread use
 * the handler either to run work inline on the main thread or to queue it there.
 */
package com.renvivel.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public final class PfCommons {

    private static volatile Context appContext;

    private static volatile boolean debuggable;

    private static final Handler mainHandler;
    private static boolean mainHandlerAvailable;

    static {
        Handler temp;
        try {
            // If building the Handler throws a RuntimeException whose message contains "not
            // mocked", the handler stays null and isMainThread then reports true on every thread.
            // Any other failure propagates out of class loading.
            temp = new Handler(Looper.getMainLooper());
        } catch (RuntimeException e) {
            if (e.getMessage().contains("not mocked")) {
                temp = null;
            } else {
                throw e;
            }
        }
        mainHandler = temp;
        mainHandlerAvailable = mainHandler != null;
    }

    public static void init(Context appContext, List<String> nativeLibPaths) {
        // Stores the application context of whatever Context is passed, so an Activity given here
        // is not kept. The native library paths are copied into an unmodifiable list held by
        // PfCommonsJni.
        PfCommons.appContext = appContext.getApplicationContext();
        PfCommons.debuggable = (PfCommons.appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        PfCommonsJni.setPaths(nativeLibPaths);
    }

    public static boolean isDebuggable() {
        return debuggable;
    }

    public static boolean isMainThread() {
        // always return true if MainHandler is not available
        return !mainHandlerAvailable || Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static Context getContext() {
        if (appContext == null) {
            throw new IllegalStateException("PfCommon.init() must be called first.");
        }
        return appContext;
    }

    /**
     * Uses mainHandler directly, so it needs the handler from the static block. runOnUiThread
     * never reaches this when the handler is missing, because isMainThread then returns true.
     */
    public static boolean post(Runnable runnable) {
        return mainHandler.post(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    private PfCommons() {
    }
}
