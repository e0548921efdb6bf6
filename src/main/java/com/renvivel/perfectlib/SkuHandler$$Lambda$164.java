/*
 * Stateless Function that maps a SkuRecord to whatever SkuHandler.access$52600 returns. A single
 * instance is created when the class loads, and get$Lambda() hands out that same object on every
 * call.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;
import com.renvivel.thirdparty.com.google.common.base.Function;

final class SkuHandler$$Lambda$164 implements Function {
    private static final SkuHandler$$Lambda$164 instance = new SkuHandler$$Lambda$164();

    private SkuHandler$$Lambda$164() {
    }

    public static Function get$Lambda() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return SkuHandler.access$52600((SkuRecord) obj);
    }
}
