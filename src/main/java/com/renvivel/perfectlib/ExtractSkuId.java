/*
 * Stateless Function that casts each input to the kernelctrl SkuHandler class, not this package's
 * SkuHandler, and returns SkuHandler.extractSkuId of it from one shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ExtractSkuId
implements Function {
    private static final ExtractSkuId INSTANCE = new ExtractSkuId();

    public static Function create() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object object) {
        return SkuHandler.extractSkuId((com.renvivel.perfectlib.ph.kernelctrl.sku.SkuHandler)object);
    }

    private ExtractSkuId() {}
}
