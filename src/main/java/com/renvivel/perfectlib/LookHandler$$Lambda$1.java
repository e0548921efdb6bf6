/*
 * Exposes LookHandler.access$50600 as a Callable; the class captures nothing, so a single shared
 * instance serves every caller.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class LookHandler$$Lambda$1 implements Callable {
    private static final LookHandler$$Lambda$1 instance = new LookHandler$$Lambda$1();

    private LookHandler$$Lambda$1() {
    }

    public static Callable getInstance() {
        return instance;
    }

    public final Object call() {
        return LookHandler.access$50600();
    }
}
