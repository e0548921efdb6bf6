/*
 * Shared Runnable that calls the public PerfectLib.cleanUp() each time it runs, so cleanup can be
 * scheduled as a task.
 */
package com.renvivel.perfectlib;

final class PerfectLib$$Lambda$43 implements Runnable {
    private static final PerfectLib$$Lambda$43 INSTANCE = new PerfectLib$$Lambda$43();

    private PerfectLib$$Lambda$43() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        PerfectLib.cleanUp();
    }
}
