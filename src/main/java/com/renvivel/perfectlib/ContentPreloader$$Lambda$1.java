/*
 * Returns the current System.nanoTime reading, boxed as a Long, from one shared Callable that
 * holds no state.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class ContentPreloader$$Lambda$1 implements Callable {
    private static final ContentPreloader$$Lambda$1 instance = new ContentPreloader$$Lambda$1();

    private ContentPreloader$$Lambda$1() {
    }

    public static Callable getInstance() {
        return instance;
    }

    /**
     * The reading comes from a monotonic clock, so it is useful only for measuring elapsed time.
     */
    public Object call() {
        return Long.valueOf(System.nanoTime());
    }
}
