/*
 * Defers SkuHandler.reportProgress behind a Runnable holding a ProgressCallback, an AtomicInteger
 * and a total, the same three values ReportCount and ReportProgressFinal take.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;

import java.util.concurrent.atomic.AtomicInteger;

final class ReportProgress
implements Runnable {
    private final ProgressCallback callback;
    private final AtomicInteger counter;
    private final int total;

    private ReportProgress(ProgressCallback progressCallback, AtomicInteger atomicInteger, int n) {
        this.callback = progressCallback;
        this.counter = atomicInteger;
        this.total = n;
    }

    public static Runnable create(ProgressCallback progressCallback, AtomicInteger atomicInteger, int n) {
        return new ReportProgress(progressCallback, atomicInteger, n);
    }

    @Override
    public final void run() {
        // Because the counter is shared by reference, running this later than create passes the
        // live AtomicInteger, not a snapshot of its value; the total stays fixed.
        SkuHandler.reportProgress(this.callback, this.counter, this.total);
    }
}
