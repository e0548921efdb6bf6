/*
 * Shared, capture-free Runnable whose run() only calls the static ClflurryDispatcher.dispatch(),
 * so that dispatch can be handed to an executor or thread.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.clflurry.ClflurryDispatcher;

final class PerfectLib$$Lambda$16 implements Runnable {
    private static final PerfectLib$$Lambda$16 INSTANCE = new PerfectLib$$Lambda$16();

    private PerfectLib$$Lambda$16() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        ClflurryDispatcher.dispatch();
    }
}
