/*
 * Shared, stateless Consumer that ignores its input and calls SkuHandler.lambda$null$53 with no
 * arguments.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$98 implements Consumer {
    private static final SkuHandler$$Lambda$98 instance = new SkuHandler$$Lambda$98();

    private SkuHandler$$Lambda$98() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        // The received value is discarded, so any emission triggers the same call.
        SkuHandler.lambda$null$53();
    }
}
