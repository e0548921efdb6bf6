/*
 * Guava-style Predicate that keeps a Map and tests each SkuTreeFetchResult.SkuItem by returning
 * SkuHandler.lambda$parseSkuProtocols$34 for the map and item. The map is held by reference, so
 * later changes to it affect later tests.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuTreeFetchResult;
import com.renvivel.thirdparty.com.google.common.base.Predicate;

import java.util.Map;

final class SkuHandler$$Lambda$202 implements Predicate {
    private final Map arg$1;

    private SkuHandler$$Lambda$202(Map map) {
        this.arg$1 = map;
    }

    public static Predicate lambdaFactory$(Map map) {
        return new SkuHandler$$Lambda$202(map);
    }

    @Override
    public final boolean apply(Object x$0) {
        return SkuHandler.lambda$parseSkuProtocols$34(this.arg$1, (SkuTreeFetchResult.SkuItem) x$0);
    }
}
