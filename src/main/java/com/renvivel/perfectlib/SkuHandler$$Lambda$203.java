/*
 * Stateless Guava-style Function shared as one static instance. Its apply casts the input to
 * SkuTreeFetchResult.SkuItem and returns what SkuHandler.lambda$parseSkuProtocols$35 yields,
 * throwing ClassCastException for any other type.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuTreeFetchResult;
import com.renvivel.thirdparty.com.google.common.base.Function;

final class SkuHandler$$Lambda$203 implements Function {
    private static final SkuHandler$$Lambda$203 instance = new SkuHandler$$Lambda$203();

    private SkuHandler$$Lambda$203() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object apply(Object x$0) {
        return SkuHandler.lambda$parseSkuProtocols$35((SkuTreeFetchResult.SkuItem) x$0);
    }
}
