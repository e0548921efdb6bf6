/*
 * Stateless RxJava Consumer, shared as one instance, that hands each emitted Boolean to
 * SkuHandler.access$64000.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$213 implements Consumer {
    private static final SkuHandler$$Lambda$213 instance = new SkuHandler$$Lambda$213();

    private SkuHandler$$Lambda$213() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    public final void accept(Object obj) {
        // No captured value is added, so the Boolean is the only argument.
        SkuHandler.access$64000((Boolean) obj);
    }
}
