/*
 * Shared stateless Guava-style Function that casts each element to SkuSet.Entry and returns
 * ApplyEffectUtility.toSkuSetEntryValue for it, the value counterpart of
 * SkuSetEntryCounterFunction.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet;
import com.renvivel.thirdparty.com.google.common.base.Function;

final class SkuSetEntryFunction implements Function {
    private static final SkuSetEntryFunction INSTANCE = new SkuSetEntryFunction();

    private SkuSetEntryFunction() {
    }

    public static Function get() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object entry) {
        return ApplyEffectUtility.toSkuSetEntryValue((SkuSet.Entry) entry);
    }
}
