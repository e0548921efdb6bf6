/*
 * Runnable that carries a ProgressCallback, a shared AtomicInteger and a fixed int into
 * SkuHandler.access$53700 when run() executes. Creating it only stores the three values, so the
 * call happens only when, and as often as, some caller invokes run().
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;

import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$166 implements Runnable {
    private final ProgressCallback arg$1;
    private final AtomicInteger arg$2;
    private final int arg$3;

    private SkuHandler$$Lambda$166(ProgressCallback progressCallback, AtomicInteger atomicInteger, int i) {
        this.arg$1 = progressCallback;
        this.arg$2 = atomicInteger;
        this.arg$3 = i;
    }

    public static Runnable lambdaFactory$(ProgressCallback progressCallback, AtomicInteger atomicInteger, int i) {
        return new SkuHandler$$Lambda$166(progressCallback, atomicInteger, i);
    }

    @Override
    public final void run() {
        SkuHandler.access$53700(this.arg$1, this.arg$2, this.arg$3);
    }
}
