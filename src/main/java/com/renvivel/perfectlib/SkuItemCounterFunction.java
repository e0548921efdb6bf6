/*
 * Shared stateless Guava-style Function that casts each element to SkuItem and returns
 * ApplyEffectUtility.toSkuItemCounter for it. SkuItemValueFunction applies toSkuItemValue to the
 * same input type.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItem;
import com.renvivel.thirdparty.com.google.common.base.Function;

final class SkuItemCounterFunction implements Function {
    private static final SkuItemCounterFunction INSTANCE = new SkuItemCounterFunction();

    private SkuItemCounterFunction() {
    }

    public static Function get() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object skuItem) {
        return ApplyEffectUtility.toSkuItemCounter((SkuItem) skuItem);
    }
}
