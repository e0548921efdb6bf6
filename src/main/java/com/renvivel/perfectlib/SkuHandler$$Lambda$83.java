/*
 * Shared, stateless Function that maps a SkuItem to the value returned by its c() method.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItem;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$83 implements Function {
    private static final SkuHandler$$Lambda$83 instance = new SkuHandler$$Lambda$83();

    private SkuHandler$$Lambda$83() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // A non-SkuItem input fails the cast with ClassCastException; the result of c() is
        // returned unchanged.
        return ((SkuItem) obj).c();
    }
}
