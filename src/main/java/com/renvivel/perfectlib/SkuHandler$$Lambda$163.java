/*
 * Runnable that forwards a ProgressCallback, an AtomicInteger and an int to
 * SkuHandler.access$49000 each time it runs. The int is copied at construction, while the
 * AtomicInteger is shared. Repeated runs therefore pass the same int but may observe a different
 * counter value.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;

import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$163 implements Runnable {
    private final ProgressCallback arg$1;
    private final AtomicInteger arg$2;
    private final int arg$3;

    private SkuHandler$$Lambda$163(ProgressCallback progressCallback, AtomicInteger atomicInteger, int i) {
        this.arg$1 = progressCallback;
        this.arg$2 = atomicInteger;
        this.arg$3 = i;
    }

    public static Runnable lambdaFactory$(ProgressCallback progressCallback, AtomicInteger atomicInteger, int i) {
        return new SkuHandler$$Lambda$163(progressCallback, atomicInteger, i);
    }

    @Override
    public final void run() {
        SkuHandler.access$49000(this.arg$1, this.arg$2, this.arg$3);
    }
}
