/*
 * Runnable that reports the end of a download batch by passing the callback, the success counter
 * and the total to SkuHandler.fireOnComplete; $$Lambda$123 and $$Lambda$124 hold the same three
 * values for the fail and cancel paths.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

final /* synthetic */ class SkuHandler$$Lambda$122 implements Runnable {
    private final SkuHandler.DownloadSkuSetsCallback callback;
    private final AtomicInteger successCount;
    private final int totalCount;

    private SkuHandler$$Lambda$122(SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback, AtomicInteger atomicInteger, int i) {
        this.callback = downloadSkuSetsCallback;
        this.successCount = atomicInteger;
        this.totalCount = i;
    }

    public static Runnable of(SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback, AtomicInteger atomicInteger, int i) {
        return new SkuHandler$$Lambda$122(downloadSkuSetsCallback, atomicInteger, i);
    }

    @Override
    public final void run() {
        // The counter object is passed, not a snapshot: if it held 2 when this Runnable was built
        // and 5 when it runs, the helper receives the object holding 5.
        SkuHandler.fireOnComplete(this.callback, this.successCount, this.totalCount);
    }
}
