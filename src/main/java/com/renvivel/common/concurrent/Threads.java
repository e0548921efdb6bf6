/*
 * Thread checks built on PfCommons.isMainThread. The assert methods throw AssertionError when
 * called on the wrong thread. dispatchUncaughtException passes a throwable to the current thread's
 * handler and does nothing if no handler is set.
 */
package com.renvivel.common.concurrent;

import com.renvivel.common.PfCommons;

public final class Threads {

    /**
     * When PfCommons has no main handler, every thread counts as main, so this check never throws
     * and assertWorkerThread always does.
     */
    public static void assertMainThread() {
        if (isWorkerThread()) {
            throw new AssertionError("You must call this method on the main thread.");
        }
    }

    public static void assertWorkerThread() {
        if (isMainThread()) {
            throw new AssertionError("You must call this method on a worker thread.");
        }
    }

    public static void dispatchUncaughtException(Throwable throwable) {
        Thread currentThread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = currentThread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(currentThread, throwable);
        }
    }

    public static boolean isMainThread() {
        return PfCommons.isMainThread();
    }

    public static boolean isWorkerThread() {
        return !isMainThread();
    }

    private Threads() {}
}
