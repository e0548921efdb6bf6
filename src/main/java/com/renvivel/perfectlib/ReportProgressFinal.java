/*
 * Defers SkuHandler.reportProgressFinal behind a Runnable; it captures the same callback, counter
 * and total as ReportProgress and differs only in the static method it calls.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;

import java.util.concurrent.atomic.AtomicInteger;

final class ReportProgressFinal
implements Runnable {
    private final ProgressCallback callback;
    private final AtomicInteger counter;
    private final int total;

    private ReportProgressFinal(ProgressCallback progressCallback, AtomicInteger atomicInteger, int n) {
        this.callback = progressCallback;
        this.counter = atomicInteger;
        this.total = n;
    }

    public static Runnable create(ProgressCallback progressCallback, AtomicInteger atomicInteger, int n) {
        return new ReportProgressFinal(progressCallback, atomicInteger, n);
    }

    @Override
    public final void run() {
        // The counter is passed as the live AtomicInteger, so its value is whatever it holds when
        // run executes.
        SkuHandler.reportProgressFinal(this.callback, this.counter, this.total);
    }
}
