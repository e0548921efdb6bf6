/*
 * Action bound to one SkuHandler.SyncServerCallback; run() hands that callback to
 * SkuHandler.access$54300. The callback is captured at construction, so run() uses the one given
 * to lambdaFactory$, not any later one.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class SkuHandler$$Lambda$17 implements Action {
    private final SkuHandler.SyncServerCallback arg$1;

    private SkuHandler$$Lambda$17(SkuHandler.SyncServerCallback syncServerCallback) {
        this.arg$1 = syncServerCallback;
    }

    public static Action lambdaFactory$(SkuHandler.SyncServerCallback syncServerCallback) {
        return new SkuHandler$$Lambda$17(syncServerCallback);
    }

    @Override
    public final void run() {
        SkuHandler.access$54300(this.arg$1);
    }
}
