/*
 * Runnable for the failure path of a download batch: when run, it hands the captured callback,
 * success counter and total to SkuHandler.fireOnFail.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

final /* synthetic */ class SkuHandler$$Lambda$123 implements Runnable {
    private final SkuHandler.DownloadSkuSetsCallback callback;
    private final AtomicInteger successCount;
    private final int totalCount;

    private SkuHandler$$Lambda$123(SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback, AtomicInteger atomicInteger, int i) {
        this.callback = downloadSkuSetsCallback;
        // The counter is shared by reference, so the value the helper sees is whatever other
        // handlers have left in it by the time run executes, not its value at construction.
        this.successCount = atomicInteger;
        this.totalCount = i;
    }

    public static Runnable of(SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback, AtomicInteger atomicInteger, int i) {
        return new SkuHandler$$Lambda$123(downloadSkuSetsCallback, atomicInteger, i);
    }

    @Override
    public final void run() {
        SkuHandler.fireOnFail(this.callback, this.successCount, this.totalCount);
    }
}
