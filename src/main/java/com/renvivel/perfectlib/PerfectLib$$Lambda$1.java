/*
 * Defers PerfectLib.access$16900 on a captured Configuration behind a Callable. Nothing runs when
 * the object is created, and call() returns that method's result unchanged, on whatever thread
 * invokes it.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class PerfectLib$$Lambda$1 implements Callable {
    private final Configuration configuration;

    private PerfectLib$$Lambda$1(Configuration configuration) {
        this.configuration = configuration;
    }

    public static Callable create(Configuration configuration) {
        return new PerfectLib$$Lambda$1(configuration);
    }

    @Override
    public final Object call() {
        return PerfectLib.access$16900(this.configuration);
    }
}
