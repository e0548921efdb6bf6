/*
 * Provides one shared Callable whose call() returns whatever SkuHandler.createCallResult produces;
 * getInstance always returns the same instance, built once when the class loads.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final /* synthetic */ class SkuHandler$$Lambda$1 implements Callable {
    private static final /* synthetic */ SkuHandler$$Lambda$1 instance;

    static {
        instance = new SkuHandler$$Lambda$1();
    }

    private SkuHandler$$Lambda$1() {
    }

    public static Callable getInstance() {
        return instance;
    }

    @Override
    public final Object call() {
        return SkuHandler.createCallResult();
    }
}
