/*
 * Shared stateless RxJava mapping step that casts each emitted value to SkuHandler and maps it
 * straight to the handler's getApplySkuType result, with no utility call in between.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.sku.SkuHandler;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class SkuHandlerFunction implements Function {
    private static final SkuHandlerFunction INSTANCE = new SkuHandlerFunction();

    private SkuHandlerFunction() {
    }

    public static Function get() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object skuHandler) {
        return ((SkuHandler) skuHandler).getApplySkuType();
    }
}
