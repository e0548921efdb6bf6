/*
 * Runnable that calls SkuHandler.lambda$syncAll$36 with a DownloadSkuSetsCallback captured by
 * lambdaFactory$.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class SkuHandler$$Lambda$93 implements Runnable {
    private final SkuHandler.DownloadSkuSetsCallback arg$1;

    private SkuHandler$$Lambda$93(SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback) {
        this.arg$1 = downloadSkuSetsCallback;
    }

    public static Runnable lambdaFactory$(SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback) {
        return new SkuHandler$$Lambda$93(downloadSkuSetsCallback);
    }

    @Override
    public void run() {
        // Each run() calls the handler again with the same callback; nothing here prevents
        // repeated runs.
        SkuHandler.lambda$syncAll$36(this.arg$1);
    }
}
