/*
 * RxJava Consumer that calls SkuHandler.access$52300 on each emission with a handler, a
 * PerfectEffect and an AtomicReference fixed at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicReference;

final /* synthetic */ class SkuHandler$$Lambda$35 implements Consumer {
    private final SkuHandler arg$1;
    private final PerfectEffect arg$2;
    /**
     * The AtomicReference is shared by reference, which gives the callee and the code that built
     * this consumer one slot that both can read and set.
     */
    private final AtomicReference arg$3;

    private SkuHandler$$Lambda$35(SkuHandler skuHandler, PerfectEffect perfectEffect, AtomicReference atomicReference) {
        this.arg$1 = skuHandler;
        this.arg$2 = perfectEffect;
        this.arg$3 = atomicReference;
    }

    public static Consumer create(SkuHandler skuHandler, PerfectEffect perfectEffect, AtomicReference atomicReference) {
        return new SkuHandler$$Lambda$35(skuHandler, perfectEffect, atomicReference);
    }

    public final void accept(Object obj) {
        // The emitted value obj is ignored, and only its arrival triggers the call.
        SkuHandler.access$52300(this.arg$1, this.arg$2, this.arg$3);
    }
}
