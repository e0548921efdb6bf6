/*
 * Adapts SkuHandler.SyncServerCallback to ProgressCallback, sending each onProgress value straight
 * to the wrapped callback's progress method.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;

final /* synthetic */ class SkuHandler$$Lambda$27 implements ProgressCallback {
    private final SkuHandler.SyncServerCallback arg$1;

    private SkuHandler$$Lambda$27(SkuHandler.SyncServerCallback syncServerCallback) {
        this.arg$1 = syncServerCallback;
    }

    public static ProgressCallback forCallback(SkuHandler.SyncServerCallback syncServerCallback) {
        return new SkuHandler$$Lambda$27(syncServerCallback);
    }

    public final void onProgress(double d) {
        // The value passes through unchanged, with no scaling, clamping or thread switch here.
        this.arg$1.progress(d);
    }
}
