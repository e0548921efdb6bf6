/*
 * Stateless Function that casts each input to the kernelctrl SkuHandler class and returns
 * SkuHandler.getSkuGuids of it, from one shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class GetSkuGuids
implements Function {
    private static final GetSkuGuids INSTANCE = new GetSkuGuids();

    public static Function create() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object object) {
        return SkuHandler.getSkuGuids((com.renvivel.perfectlib.ph.kernelctrl.sku.SkuHandler)object);
    }

    private GetSkuGuids() {}
}
