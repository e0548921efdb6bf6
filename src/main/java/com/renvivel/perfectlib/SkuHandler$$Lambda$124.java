/*
 * Runnable for the cancel path of a download batch: when run, it hands the captured callback,
 * success counter and total to SkuHandler.fireOnCancel.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

final /* synthetic */ class SkuHandler$$Lambda$124 implements Runnable {
    private final SkuHandler.DownloadSkuSetsCallback callback;
    private final AtomicInteger successCount;
    private final int totalCount;

    private SkuHandler$$Lambda$124(SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback, AtomicInteger atomicInteger, int i) {
        this.callback = downloadSkuSetsCallback;
        this.successCount = atomicInteger;
        // totalCount is a copied int fixed at construction, while successCount stays live, so the
        // helper compares a moving count against a fixed total.
        this.totalCount = i;
    }

    public static Runnable of(SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback, AtomicInteger atomicInteger, int i) {
        return new SkuHandler$$Lambda$124(downloadSkuSetsCallback, atomicInteger, i);
    }

    @Override
    public final void run() {
        SkuHandler.fireOnCancel(this.callback, this.successCount, this.totalCount);
    }
}
