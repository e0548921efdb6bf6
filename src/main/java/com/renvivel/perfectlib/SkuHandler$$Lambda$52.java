/*
 * Captures a ProgressCallback, an AtomicInteger counter and a total into a Runnable that calls
 * SkuHandler.reportProgress with all three each time it runs.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;

import java.util.concurrent.atomic.AtomicInteger;

final /* synthetic */ class SkuHandler$$Lambda$52 implements Runnable {
    private final ProgressCallback progressCallback;
    /**
     * Held by reference, so increments made elsewhere on the same counter are seen by each later
     * run rather than frozen at create time.
     */
    private final AtomicInteger atomicInteger;
    private final int total;

    private SkuHandler$$Lambda$52(ProgressCallback progressCallback, AtomicInteger atomicInteger, int total) {
        this.progressCallback = progressCallback;
        this.atomicInteger = atomicInteger;
        this.total = total;
    }

    @Override
    public void run() {
        SkuHandler.reportProgress(this.progressCallback, this.atomicInteger, this.total);
    }

    public static Runnable create(ProgressCallback progressCallback, AtomicInteger atomicInteger, int total) {
        return new SkuHandler$$Lambda$52(progressCallback, atomicInteger, total);
    }
}
