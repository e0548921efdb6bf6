/*
 * Captures a Configuration and an InitialCallbackWrapper so that a Callable can later compute a
 * result from both through PerfectLib.access$44600. Both values are fixed when the object is
 * created, and no work happens until call is invoked on whatever thread runs it.
 */
package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

final class PerfectLib$$Lambda$7 implements Callable {
    private final Configuration configuration;
    private final PerfectLib.InitialCallbackWrapper initialCallbackWrapper;

    private PerfectLib$$Lambda$7(Configuration configuration, PerfectLib.InitialCallbackWrapper initialCallbackWrapper) {
        this.configuration = configuration;
        this.initialCallbackWrapper = initialCallbackWrapper;
    }

    public static Callable create(Configuration configuration, PerfectLib.InitialCallbackWrapper initialCallbackWrapper) {
        return new PerfectLib$$Lambda$7(configuration, initialCallbackWrapper);
    }

    @Override
    public Object call() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The value returned here becomes the Callable's result, and checked exceptions propagate
        // out of call.
        return PerfectLib.access$44600(this.configuration, this.initialCallbackWrapper);
    }
}
