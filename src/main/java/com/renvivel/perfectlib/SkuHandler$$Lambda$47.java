/*
 * Adapts a DownloadProductsCallback to the network layer's ProgressCallback interface, so progress
 * reports from a download reach the caller's callback directly.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;

final /* synthetic */ class SkuHandler$$Lambda$47 implements ProgressCallback {
    private final SkuHandler.DownloadProductsCallback downloadProductsCallback;

    private SkuHandler$$Lambda$47(SkuHandler.DownloadProductsCallback downloadProductsCallback) {
        this.downloadProductsCallback = downloadProductsCallback;
    }

    @Override
    public void onProgress(double d) {
        // The double is passed through unchanged, with no scaling, clamping or thread switch here.
        this.downloadProductsCallback.progress(d);
    }

    public static ProgressCallback create(SkuHandler.DownloadProductsCallback downloadProductsCallback) {
        return new SkuHandler$$Lambda$47(downloadProductsCallback);
    }
}
