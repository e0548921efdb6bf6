/*
 * Wraps a GetLookInfosWithGuidsCallback in an RxJava Consumer that forwards each received List,
 * together with the callback, to LookHandler.access$17700.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final /* synthetic */ class LookHandler$$Lambda$47 implements Consumer {
    /**
     * Fixed at construction, so every accept reuses this same callback.
     */
    private final LookHandler.GetLookInfosWithGuidsCallback arg$1;

    private LookHandler$$Lambda$47(LookHandler.GetLookInfosWithGuidsCallback getLookInfosWithGuidsCallback) {
        this.arg$1 = getLookInfosWithGuidsCallback;
    }

    public static Consumer lambdaFactory$(LookHandler.GetLookInfosWithGuidsCallback getLookInfosWithGuidsCallback) {
        return new LookHandler$$Lambda$47(getLookInfosWithGuidsCallback);
    }

    @Override
    public void accept(Object obj) {
        LookHandler.access$17700(this.arg$1, (List) obj);
    }
}
