/*
 * Shared stateless Guava-style Function that casts each element to SkuItem and returns
 * ApplyEffectUtility.toSkuItemValue for it, the value counterpart of SkuItemCounterFunction.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItem;
import com.renvivel.thirdparty.com.google.common.base.Function;

final class SkuItemValueFunction implements Function {
    private static final SkuItemValueFunction INSTANCE = new SkuItemValueFunction();

    private SkuItemValueFunction() {
    }

    public static Function get() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object skuItem) {
        return ApplyEffectUtility.toSkuItemValue((SkuItem) skuItem);
    }
}
