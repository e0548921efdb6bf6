/*
 * Wraps a DownloadSkuSetsCallback as a Runnable; each run hands the captured callback to
 * SkuHandler.safeComplete, so completion can be handed to anything that accepts a Runnable.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class SkuHandler$$Lambda$100 implements Runnable {
    private final SkuHandler.DownloadSkuSetsCallback callback;

    private SkuHandler$$Lambda$100(SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback) {
        this.callback = downloadSkuSetsCallback;
    }

    public static Runnable of(SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback) {
        return new SkuHandler$$Lambda$100(downloadSkuSetsCallback);
    }

    @Override
    public final void run() {
        SkuHandler.safeComplete(this.callback);
    }
}
