/*
 * RxJava mapping step that pairs the id captured at creation with each emitted SkuDataForProtocol
 * and returns ApplyEffectUtility.fromSkuData for the two.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class SkuDataFunction implements Function {
    private final String id;

    private SkuDataFunction(final String id) {
        this.id = id;
    }

    public static Function create(final String id) {
        return new SkuDataFunction(id);
    }

    @Override
    public final Object apply(final Object skuData) {
        return ApplyEffectUtility.fromSkuData(id, (SkuDataForProtocol) skuData);
    }
}
