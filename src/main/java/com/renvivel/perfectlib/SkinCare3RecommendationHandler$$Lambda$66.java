/*
 * Advances a shared counter and reports progress from just above 0.6 up to 0.8 to the sync
 * callback.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

final /* synthetic */ class SkinCare3RecommendationHandler$$Lambda$66 implements Runnable {
    private final AtomicInteger arg$1;
    /**
     * Expected number of calls; progress reaches 0.8 once the counter equals it.
     */
    private final int arg$2;
    private final RecommendationHandler.SyncServerCallback arg$3;

    private SkinCare3RecommendationHandler$$Lambda$66(AtomicInteger atomicInteger, int i, RecommendationHandler.SyncServerCallback callback) {
        this.arg$1 = atomicInteger;
        this.arg$2 = i;
        this.arg$3 = callback;
    }

    public static Runnable lambdaFactory$(AtomicInteger atomicInteger, int i, RecommendationHandler.SyncServerCallback callback) {
        return new SkinCare3RecommendationHandler$$Lambda$66(atomicInteger, i, callback);
    }

    @Override
    public void run() {
        AtomicInteger counter = this.arg$1;
        int total = this.arg$2;
        // The cast makes the division fractional; with total 5 the first call reports
        // (1/5+1)*0.2+0.4 = 0.64 and the fifth reports 0.8.
        this.arg$3.progress(((double) counter.incrementAndGet() / total + 1.0) * 0.2 + 0.4);
    }
}
