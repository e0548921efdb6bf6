/*
 * Stateless Callable, shared as one instance, that returns the result of SkuHandler.access$55800
 * when called, so that work waits until call runs.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final /* synthetic */ class SkuHandler$$Lambda$33 implements Callable {
    private static final SkuHandler$$Lambda$33 instance = new SkuHandler$$Lambda$33();

    private SkuHandler$$Lambda$33() {
    }

    public static Callable getInstance() {
        return instance;
    }

    public final Object call() {
        return SkuHandler.access$55800();
    }
}
