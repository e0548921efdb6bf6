/*
 * Adapts a SyncServerCallback to the network layer's ProgressCallback, forwarding each progress
 * value unchanged to the callback's progress method with no SkuHandler helper in between.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;

final /* synthetic */ class SkuHandler$$Lambda$12 implements ProgressCallback {
    private final SkuHandler.SyncServerCallback callback;

    private SkuHandler$$Lambda$12(SkuHandler.SyncServerCallback syncServerCallback) {
        this.callback = syncServerCallback;
    }

    public static ProgressCallback of(SkuHandler.SyncServerCallback syncServerCallback) {
        return new SkuHandler$$Lambda$12(syncServerCallback);
    }

    @Override
    public final void onProgress(double d) {
        // The double is passed exactly as received; no scaling or clamping happens here.
        this.callback.progress(d);
    }
}
