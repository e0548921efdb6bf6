/*
 * Shared Runnable with no state that calls InternalHelper.release() each time it runs;
 * getInstance() always returns the same object.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalHelper;

final class PerfectLib$$Lambda$22 implements Runnable {
    private static final PerfectLib$$Lambda$22 INSTANCE = new PerfectLib$$Lambda$22();

    private PerfectLib$$Lambda$22() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        InternalHelper.release();
    }
}
