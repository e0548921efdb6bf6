/*
 * One static instance serves every caller, and call() returns whatever PerfectLib.access$48700
 * returns. Its declared reflection exceptions are left for the code invoking the Callable to
 * handle.
 */
package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

final class PerfectLib$$Lambda$35 implements Callable {
    private static final PerfectLib$$Lambda$35 INSTANCE = new PerfectLib$$Lambda$35();

    private PerfectLib$$Lambda$35() {
    }

    public static Callable getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return PerfectLib.access$48700();
    }
}
