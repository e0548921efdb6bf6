/*
 * Callable that defers SkuHandler.lambda$null$58 until call() runs, using a PerfectEffect and a
 * String captured by lambdaFactory$.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final /* synthetic */ class SkuHandler$$Lambda$8 implements Callable {
    private final PerfectEffect arg$1;
    private final String arg$2;

    private SkuHandler$$Lambda$8(PerfectEffect perfectEffect, String str) {
        this.arg$1 = perfectEffect;
        this.arg$2 = str;
    }

    public static Callable lambdaFactory$(PerfectEffect perfectEffect, String str) {
        return new SkuHandler$$Lambda$8(perfectEffect, str);
    }

    @Override
    public Object call() {
        // Nothing is computed at construction; the work happens on whichever thread invokes
        // call().
        return SkuHandler.lambda$null$58(this.arg$1, this.arg$2);
    }
}
