/*
 * Stateless RxJava Consumer, shared as one instance, that hands each emitted Boolean to
 * SkuHandler.access$49800.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$218 implements Consumer {
    private static final SkuHandler$$Lambda$218 instance = new SkuHandler$$Lambda$218();

    private SkuHandler$$Lambda$218() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    public final void accept(Object obj) {
        // A non-Boolean emission throws ClassCastException here.
        SkuHandler.access$49800((Boolean) obj);
    }
}
