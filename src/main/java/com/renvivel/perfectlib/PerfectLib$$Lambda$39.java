/*
 * Shared Callable returning PerfectLib.access$42500(). call() declares ClassNotFoundException
 * alongside three reflection exceptions, and none is caught here, so all of them reach the caller.
 */
package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

final class PerfectLib$$Lambda$39 implements Callable {
    private static final PerfectLib$$Lambda$39 INSTANCE = new PerfectLib$$Lambda$39();

    private PerfectLib$$Lambda$39() {
    }

    public static Callable getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        return PerfectLib.access$42500();
    }
}
