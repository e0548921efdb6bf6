/*
 * Guava-style Function with no state, so lambdaFactory$ always returns the single static instance.
 * Its apply casts the input to SkuTreeFetchResult.SkuItem and returns
 * SkuHandler.lambda$parseSkuProtocols$32 for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuTreeFetchResult;
import com.renvivel.thirdparty.com.google.common.base.Function;

final class SkuHandler$$Lambda$200 implements Function {
    private static final SkuHandler$$Lambda$200 instance = new SkuHandler$$Lambda$200();

    private SkuHandler$$Lambda$200() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object apply(Object x$0) {
        return SkuHandler.lambda$parseSkuProtocols$32((SkuTreeFetchResult.SkuItem) x$0);
    }
}
