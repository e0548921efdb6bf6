/*
 * Callable capturing a SettableFuture; call() gives that future to PerfectLib.access$45400 and
 * returns the result. Being a Callable rather than a Runnable lets a return value and the declared
 * reflection exceptions both reach the caller.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.SettableFuture;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

final class PerfectLib$$Lambda$29 implements Callable {
    private final SettableFuture future;

    private PerfectLib$$Lambda$29(SettableFuture settableFuture) {
        this.future = settableFuture;
    }

    public static Callable create(SettableFuture settableFuture) {
        return new PerfectLib$$Lambda$29(settableFuture);
    }

    @Override
    public final Object call() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return PerfectLib.access$45400(this.future);
    }
}
