/*
 * Binds a ProgressCallback, two shared AtomicInteger counters and a double into a Runnable. Its
 * run takes no input of its own and hands all four values to SkuHandler.lambda$null$69.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;

import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$182 implements Runnable {
    private final ProgressCallback arg$1;
    private final AtomicInteger arg$2;
    private final AtomicInteger arg$3;
    /**
     * Stored as a primitive value, so later changes to the caller's variable are not seen. Only
     * the AtomicInteger fields reflect updates made after construction.
     */
    private final double arg$4;

    private SkuHandler$$Lambda$182(ProgressCallback progressCallback, AtomicInteger atomicInteger, AtomicInteger atomicInteger2, double d) {
        this.arg$1 = progressCallback;
        this.arg$2 = atomicInteger;
        this.arg$3 = atomicInteger2;
        this.arg$4 = d;
    }

    public static Runnable lambdaFactory$(ProgressCallback progressCallback, AtomicInteger atomicInteger, AtomicInteger atomicInteger2, double d) {
        return new SkuHandler$$Lambda$182(progressCallback, atomicInteger, atomicInteger2, d);
    }

    @Override
    public final void run() {
        SkuHandler.lambda$null$69(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
