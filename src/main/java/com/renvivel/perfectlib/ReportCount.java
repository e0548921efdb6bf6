/*
 * Defers SkuHandler.reportCount behind a Runnable that captures a ProgressCallback, a counter and
 * a total.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;

import java.util.concurrent.atomic.AtomicInteger;

final class ReportCount
implements Runnable {
    private final ProgressCallback callback;
    private final AtomicInteger counter;
    private final int total;

    private ReportCount(ProgressCallback progressCallback, AtomicInteger atomicInteger, int n) {
        this.callback = progressCallback;
        this.counter = atomicInteger;
        this.total = n;
    }

    public static Runnable create(ProgressCallback progressCallback, AtomicInteger atomicInteger, int n) {
        return new ReportCount(progressCallback, atomicInteger, n);
    }

    @Override
    public final void run() {
        // The AtomicInteger is held by reference, so reportCount sees the counter as it stands at
        // run time, while the total is the int copied at create.
        SkuHandler.reportCount(this.callback, this.counter, this.total);
    }
}
