/*
 * Stores a ProgressCallback, two doubles and a shared AtomicInteger in a Runnable whose run passes
 * them unchanged to SkuHandler.lambda$null$60.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;

import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$186 implements Runnable {
    private final ProgressCallback arg$1;
    private final double arg$2;
    private final double arg$3;
    private final AtomicInteger arg$4;

    private SkuHandler$$Lambda$186(ProgressCallback progressCallback, double d, double d2, AtomicInteger atomicInteger) {
        this.arg$1 = progressCallback;
        this.arg$2 = d;
        this.arg$3 = d2;
        this.arg$4 = atomicInteger;
    }

    public static Runnable lambdaFactory$(ProgressCallback progressCallback, double d, double d2, AtomicInteger atomicInteger) {
        return new SkuHandler$$Lambda$186(progressCallback, d, d2, atomicInteger);
    }

    @Override
    public final void run() {
        // The doubles are fixed at construction while the AtomicInteger is read at run time.
        // Repeated runs can therefore differ in their inputs only through that counter's current
        // value.
        SkuHandler.lambda$null$60(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
