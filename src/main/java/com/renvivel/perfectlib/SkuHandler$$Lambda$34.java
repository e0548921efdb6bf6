/*
 * Callable that holds back a call to SkuHandler.access$55500, with a PerfectEffect fixed at
 * creation, until call runs, then returns its result.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final /* synthetic */ class SkuHandler$$Lambda$34 implements Callable {
    private final PerfectEffect arg$1;

    private SkuHandler$$Lambda$34(PerfectEffect perfectEffect) {
        this.arg$1 = perfectEffect;
    }

    public static Callable create(PerfectEffect perfectEffect) {
        return new SkuHandler$$Lambda$34(perfectEffect);
    }

    public final Object call() {
        return SkuHandler.access$55500(this.arg$1);
    }
}
