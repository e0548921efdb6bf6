/*
 * RxJava Consumer that passes each received Throwable, with a SyncServerCallback fixed at
 * creation, to SkuHandler.access$51200.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$29 implements Consumer {
    private final SkuHandler.SyncServerCallback arg$1;

    private SkuHandler$$Lambda$29(SkuHandler.SyncServerCallback syncServerCallback) {
        this.arg$1 = syncServerCallback;
    }

    public static Consumer create(SkuHandler.SyncServerCallback syncServerCallback) {
        return new SkuHandler$$Lambda$29(syncServerCallback);
    }

    public final void accept(Object obj) {
        // A non-Throwable input throws ClassCastException before the callback is involved.
        SkuHandler.access$51200(this.arg$1, (Throwable) obj);
    }
}
