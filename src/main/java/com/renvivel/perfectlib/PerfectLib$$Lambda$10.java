/*
 * Holds one Configuration and passes it to PerfectLib.access$47500 only when call() is invoked. It
 * returns that method's result as the Callable's value, so each create() call gives an independent
 * deferred task.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class PerfectLib$$Lambda$10 implements Callable {
    private final Configuration configuration;

    private PerfectLib$$Lambda$10(Configuration configuration) {
        this.configuration = configuration;
    }

    public static Callable create(Configuration configuration) {
        return new PerfectLib$$Lambda$10(configuration);
    }

    @Override
    public final Object call() {
        return PerfectLib.access$47500(this.configuration);
    }
}
