/*
 * Adapts LookHandler.access$20800 to a Consumer of errors, pairing each received Throwable with
 * the SyncServerCallback fixed at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class LookHandler$$Lambda$11 implements Consumer {
    private final LookHandler.SyncServerCallback syncServerCallback;

    private LookHandler$$Lambda$11(LookHandler.SyncServerCallback syncServerCallback) {
        this.syncServerCallback = syncServerCallback;
    }

    public static Consumer create(LookHandler.SyncServerCallback syncServerCallback) {
        return new LookHandler$$Lambda$11(syncServerCallback);
    }

    /**
     * Input must be a Throwable or null; anything else fails the cast with ClassCastException
     * before the call is made.
     */
    public final void accept(Object obj) {
        LookHandler.access$20800(this.syncServerCallback, (Throwable) obj);
    }
}
