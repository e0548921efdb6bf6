/*
 * Holds a ProgressCallback, a shared AtomicInteger and an int, and on run() forwards them to
 * SkuHandler.access$62900. It has the same constructor shape as its sibling runnables but calls a
 * different method. Swapping one factory for another therefore changes the method that runs, even
 * though the arguments still type-check.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;

import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$160 implements Runnable {
    private final ProgressCallback arg$1;
    private final AtomicInteger arg$2;
    private final int arg$3;

    private SkuHandler$$Lambda$160(ProgressCallback progressCallback, AtomicInteger atomicInteger, int i) {
        this.arg$1 = progressCallback;
        this.arg$2 = atomicInteger;
        this.arg$3 = i;
    }

    public static Runnable lambdaFactory$(ProgressCallback progressCallback, AtomicInteger atomicInteger, int i) {
        return new SkuHandler$$Lambda$160(progressCallback, atomicInteger, i);
    }

    @Override
    public final void run() {
        SkuHandler.access$62900(this.arg$1, this.arg$2, this.arg$3);
    }
}
