/*
 * Shared, capture-free Callable that returns PerfectLib.access$49100(). As a Callable it can hand
 * back a value and let the declared reflection exceptions reach the caller uncaught.
 */
package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

final class PerfectLib$$Lambda$33 implements Callable {
    private static final PerfectLib$$Lambda$33 INSTANCE = new PerfectLib$$Lambda$33();

    private PerfectLib$$Lambda$33() {
    }

    public static Callable getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return PerfectLib.access$49100();
    }
}
