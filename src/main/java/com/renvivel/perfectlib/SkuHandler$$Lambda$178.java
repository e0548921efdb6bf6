/*
 * Runnable that calls SkuHandler.access$61200 with a captured ProgressCallback and two doubles.
 * The doubles are copied at construction, so every run() of one instance passes the same numbers,
 * in the order they were given to lambdaFactory$.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;

final class SkuHandler$$Lambda$178 implements Runnable {
    private final ProgressCallback arg$1;
    private final double arg$2;
    private final double arg$3;

    private SkuHandler$$Lambda$178(ProgressCallback progressCallback, double d, double d2) {
        this.arg$1 = progressCallback;
        this.arg$2 = d;
        this.arg$3 = d2;
    }

    public static Runnable lambdaFactory$(ProgressCallback progressCallback, double d, double d2) {
        return new SkuHandler$$Lambda$178(progressCallback, d, d2);
    }

    @Override
    public final void run() {
        SkuHandler.access$61200(this.arg$1, this.arg$2, this.arg$3);
    }
}
