/*
 * Callable that captures a Configuration and a PerfectLib.InitialCallbackWrapper and hands the
 * pair to PerfectLib.access$48200 when called, returning its result. Nothing runs at creation, so
 * the work happens on whichever thread invokes call(). The declared reflection and instantiation
 * exceptions propagate to that caller uncaught.
 */
package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

final class PerfectLib$$Lambda$45 implements Callable {
    private final Configuration configuration;
    private final PerfectLib.InitialCallbackWrapper callbackWrapper;

    private PerfectLib$$Lambda$45(Configuration configuration, PerfectLib.InitialCallbackWrapper initialCallbackWrapper) {
        this.configuration = configuration;
        this.callbackWrapper = initialCallbackWrapper;
    }

    public static Callable create(Configuration configuration, PerfectLib.InitialCallbackWrapper initialCallbackWrapper) {
        return new PerfectLib$$Lambda$45(configuration, initialCallbackWrapper);
    }

    @Override
    public final Object call() throws IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        return PerfectLib.access$48200(this.configuration, this.callbackWrapper);
    }
}
