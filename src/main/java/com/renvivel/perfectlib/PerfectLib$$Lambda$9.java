/*
 * A Callable that returns whatever PerfectLib.access$48100 produces for the captured
 * Configuration, putting off that work until call runs.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class PerfectLib$$Lambda$9 implements Callable {
    private final Configuration configuration;

    private PerfectLib$$Lambda$9(Configuration configuration) {
        this.configuration = configuration;
    }

    public static Callable create(Configuration configuration) {
        return new PerfectLib$$Lambda$9(configuration);
    }

    @Override
    public Object call() {
        return PerfectLib.access$48100(this.configuration);
    }
}
