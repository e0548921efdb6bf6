/*
 * Shared, stateless Consumer that passes each Throwable it receives to SkuHandler.lambda$null$54.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$99 implements Consumer {
    private static final SkuHandler$$Lambda$99 instance = new SkuHandler$$Lambda$99();

    private SkuHandler$$Lambda$99() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        // A value that is not a Throwable throws ClassCastException before the handler runs.
        SkuHandler.lambda$null$54((Throwable) obj);
    }
}
