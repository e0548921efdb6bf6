/*
 * Shared stateless Guava-style Function that casts each element to SkuSet.Entry and returns
 * ApplyEffectUtility.toSkuSetEntryCounter for it. SkuSetEntryFunction maps the same input through
 * toSkuSetEntryValue.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet;
import com.renvivel.thirdparty.com.google.common.base.Function;

final class SkuSetEntryCounterFunction implements Function {
    private static final SkuSetEntryCounterFunction INSTANCE = new SkuSetEntryCounterFunction();

    private SkuSetEntryCounterFunction() {
    }

    public static Function get() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object entry) {
        return ApplyEffectUtility.toSkuSetEntryCounter((SkuSet.Entry) entry);
    }
}
