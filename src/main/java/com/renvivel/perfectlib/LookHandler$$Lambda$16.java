/*
 * Exposes the no-argument LookHandler.access$50400 as a Callable through one shared instance,
 * since no state is captured.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class LookHandler$$Lambda$16 implements Callable {
    private static final LookHandler$$Lambda$16 instance = new LookHandler$$Lambda$16();

    private LookHandler$$Lambda$16() {
    }

    public static Callable getInstance() {
        return instance;
    }

    public final Object call() {
        return LookHandler.access$50400();
    }
}
