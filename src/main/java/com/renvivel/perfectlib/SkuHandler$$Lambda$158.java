/*
 * Runnable that passes a ProgressCallback, an AtomicInteger and an int to SkuHandler.access$50900
 * each time run() executes. The AtomicInteger is held by reference, so access$50900 sees its value
 * at execution time rather than its value when the Runnable was built.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;

import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$158 implements Runnable {
    private final ProgressCallback arg$1;
    private final AtomicInteger arg$2;
    private final int arg$3;

    private SkuHandler$$Lambda$158(ProgressCallback progressCallback, AtomicInteger atomicInteger, int i) {
        this.arg$1 = progressCallback;
        this.arg$2 = atomicInteger;
        this.arg$3 = i;
    }

    public static Runnable lambdaFactory$(ProgressCallback progressCallback, AtomicInteger atomicInteger, int i) {
        return new SkuHandler$$Lambda$158(progressCallback, atomicInteger, i);
    }

    @Override
    public final void run() {
        SkuHandler.access$50900(this.arg$1, this.arg$2, this.arg$3);
    }
}
