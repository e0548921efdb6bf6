/*
 * RxJava Action whose run hands a SyncServerCallback, fixed at creation, to
 * SkuHandler.access$50800.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final /* synthetic */ class SkuHandler$$Lambda$28 implements Action {
    private final SkuHandler.SyncServerCallback arg$1;

    private SkuHandler$$Lambda$28(SkuHandler.SyncServerCallback syncServerCallback) {
        this.arg$1 = syncServerCallback;
    }

    public static Action create(SkuHandler.SyncServerCallback syncServerCallback) {
        return new SkuHandler$$Lambda$28(syncServerCallback);
    }

    public final void run() {
        // Run takes no input, so the callback is the only argument.
        SkuHandler.access$50800(this.arg$1);
    }
}
