/*
 * Adapts LookHandler.access$18300 to a Consumer bound to one SyncServerCallback.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class LookHandler$$Lambda$10 implements Consumer {
    private final LookHandler.SyncServerCallback syncServerCallback;

    private LookHandler$$Lambda$10(LookHandler.SyncServerCallback syncServerCallback) {
        this.syncServerCallback = syncServerCallback;
    }

    public static Consumer create(LookHandler.SyncServerCallback syncServerCallback) {
        return new LookHandler$$Lambda$10(syncServerCallback);
    }

    /**
     * The emitted value is ignored and only the stored callback is passed on, so any item,
     * including null, triggers the same call.
     */
    public final void accept(Object obj) {
        LookHandler.access$18300(this.syncServerCallback);
    }
}
