/*
 * Wraps a GetLookInfosWithGuidsCallback in an RxJava Consumer that casts each received item to
 * Throwable and passes it, with the callback, to LookHandler.access$16900.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class LookHandler$$Lambda$48 implements Consumer {
    private final LookHandler.GetLookInfosWithGuidsCallback arg$1;

    private LookHandler$$Lambda$48(LookHandler.GetLookInfosWithGuidsCallback getLookInfosWithGuidsCallback) {
        this.arg$1 = getLookInfosWithGuidsCallback;
    }

    /**
     * Each call builds a new instance, because each carries its own callback.
     */
    public static Consumer lambdaFactory$(LookHandler.GetLookInfosWithGuidsCallback getLookInfosWithGuidsCallback) {
        return new LookHandler$$Lambda$48(getLookInfosWithGuidsCallback);
    }

    @Override
    public void accept(Object obj) {
        LookHandler.access$16900(this.arg$1, (Throwable) obj);
    }
}
